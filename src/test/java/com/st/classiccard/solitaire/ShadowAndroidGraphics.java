package com.st.classiccard.solitaire;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test host: this machine has no EGL, so the GL view is built as if OpenGL ES 2.0 were there. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
