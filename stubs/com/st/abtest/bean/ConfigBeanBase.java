// Stand-in for the maker's remote A/B config SDK: the type of a config bean (see
// com.st.abtest.config.ConfigBean).
package com.st.abtest.bean;

public interface ConfigBeanBase {
}
