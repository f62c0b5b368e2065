// Stand-in for the maker's remote A/B config SDK: the type of a config bean (see
// com.st.abtest.bean.ConfigBean).
package com.st.abtest.base;

public interface ConfigBeanBase {
}
