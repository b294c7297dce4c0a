// Stand-in for Fresco's entry point (no Fresco view is used by the app): initialize only, without the image pipeline.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
