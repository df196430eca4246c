/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: a plain
 * Activity, so the screens use the platform's own action bar.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the support library's AppCompatActivity, this needs no Theme.AppCompat and has no
 * getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}
