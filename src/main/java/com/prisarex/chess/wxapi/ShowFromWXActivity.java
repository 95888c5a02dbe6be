/*
 * Activity whose onCreate only calls the superclass and sets no content.
 */
package com.prisarex.chess.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class ShowFromWXActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
