package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat, served only as an AAR that Maven can't compile against.
 */
public class AppCompatActivity extends Activity {
}
