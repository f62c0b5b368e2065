// Stand-in for the maker's remote A/B config SDK: the type of a config bean (see ConfigBean).
package com.st.config.base;

public interface ConfigBeanBase {
}
