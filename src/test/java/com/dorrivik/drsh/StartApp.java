package com.dorrivik.drsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.dorrivik.drsh.ui.activity.WelcomeActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.weather.FakeWeather;

/**
 * The start command (README, "Start"), not part of the normal test run: starts the server and
 * weather stand-ins and the launcher activity, first as a new user, then as one who logged in
 * before; prints which screen shows and writes a PNG of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        FakeWeather.start().set("116.403981", "39.91095", "3", "40", "晴", "55", "良", "35");
        show(launch(), "target/start-new-user.png");

        login();
        String family = server.store.familiesOf(uid).get(0).id;
        server.store.bindDevice(uid, family, "1", "SN01", "客厅", "客厅壁炉");
        server.store.addNotice("欢迎使用东日生活", "");
        show(launch(), "target/start-logged-in.png");
    }

    /** Starts the launcher as Android does and builds the screen it opens. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity front = Robolectric.buildActivity(cls, next).setup().get();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        TabHost host = front.findViewById(R.id.tabhost);
        if (host != null) {
            // Robolectric's TabHost keeps the tab views in the TabHost itself: move them into the
            // tab bar, as Android's TabHost does.
            while (host.getChildCount() > 1) {
                View tab = host.getChildAt(1);
                host.removeView(tab);
                host.getTabWidget().addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            host.getTabWidget().setCurrentTab(host.getCurrentTab());
            host.requestLayout();
            idle();
        }
        return front;
    }

    private static void show(Activity act, String png) throws Exception {
        String screen = act.getClass().getSimpleName();
        for (Fragment fragment : ((FragmentActivity) act).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                screen += " > " + fragment.getClass().getSimpleName();
            }
        }
        View decor = act.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen in front: " + screen + ", picture: " + new File(png).getAbsolutePath());
    }
}
