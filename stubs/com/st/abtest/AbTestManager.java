// Stand-in for the maker's remote A/B config SDK. There is no config server: config id N is served
// only from the JSON file "abtest_N.json" in the app's files dir (Context.getFilesDir()), written
// by whoever wants that config (a test, a developer). The bean class makes a fresh bean through
// its own factory member and fills it through its own parse member. No file, or a file that does
// not parse: null, and the callers' defaults apply.
package com.st.abtest;

import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AbTestManager {

    private static final String TAG = "AbTestManager";

    private static final AbTestManager instance = new AbTestManager();

    public static AbTestManager getInstance() {
        return instance;
    }

    public <T> T getConfig(int id, Class<T> type) {
        Context context = ActivityThread.currentApplication();
        File file = new File(context.getFilesDir(), "abtest_" + id + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Object prototype = type.getDeclaredConstructor().newInstance();
            if (prototype instanceof com.st.config.bean.ConfigBean) {
                com.st.config.bean.ConfigBean bean = (com.st.config.bean.ConfigBean) ((com.st.config.bean.ConfigBean) prototype).newInstance();
                bean.fromJson(json);
                return type.cast(bean);
            } else if (prototype instanceof com.st.abtest.bean.ConfigBean) {
                com.st.abtest.bean.ConfigBean bean = (com.st.abtest.bean.ConfigBean) ((com.st.abtest.bean.ConfigBean) prototype).getConfigBeanBase();
                bean.parseConfig(json);
                return type.cast(bean);
            } else if (prototype instanceof com.st.abtest.config.ConfigBean) {
                com.st.abtest.config.ConfigBean bean = (com.st.abtest.config.ConfigBean) ((com.st.abtest.config.ConfigBean) prototype).toConfigBean();
                bean.parse(json);
                return type.cast(bean);
            }
            Log.w(TAG, type.getName() + " is no config bean");
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            Log.w(TAG, "config " + id + " unreadable: " + e);
        }
        return null;
    }

    public <T> T getConfigBean(int id, Class<T> type) {
        return getConfig(id, type);
    }

    public <T> T getBean(int id, Class<T> type) {
        return getConfig(id, type);
    }

    /** Asks the server for config id; there is none here, so only the file can serve it. */
    public void requestConfig(int id) {
        Log.i(TAG, "no config server: config " + id + " comes only from abtest_" + id + ".json");
    }
}
