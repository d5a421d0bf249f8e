/*
 * Builds its view in code, with a single TextView showing the class name filling the window
 * instead of an inflated layout resource.
 */
package com.talnerex.travel.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The plain Java (View) activity that the debug screen opens; it hands a code to WxCodeBus on start. */
public class OtherJavaViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("OtherJavaViewActivity");
        setContentView(textView);
        // This runs on every onCreate, so a recreation such as a rotation sends the code again.
        WxCodeBus.sendCode("code from java");
    }
}
