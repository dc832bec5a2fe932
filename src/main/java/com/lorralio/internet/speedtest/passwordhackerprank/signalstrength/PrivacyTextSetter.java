/*
 * Runs on the main thread via PrivacyLoader's handler, parsing the loader's collected text as HTML
 * into its TextView and making embedded links tappable through LinkMovementMethod.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.text.Html;
import android.text.method.LinkMovementMethod;

class PrivacyTextSetter implements Runnable {

    final PrivacyLoader loader;

    PrivacyTextSetter(PrivacyLoader privacyLoader) {
        this.loader = privacyLoader;
    }

    @Override
    public void run() {


        loader.textView.setText(Html.fromHtml(loader.content.toString().trim()));
        loader.textView.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
