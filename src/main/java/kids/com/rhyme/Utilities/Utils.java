package kids.com.rhyme.Utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class Utils {

    /**
     * Opens url in a custom tab when a custom-tab browser is known, else in the browser.
     */
    public static void openCustomTab(String url) {
        if (url == null)
            return;
        if (!ActivitySwitchHelper.launchCustomTabs(ActivitySwitchHelper.context, url, null))
            ActivitySwitchHelper.openInBrowser(url);
    }

    /**
     * Shakes the view sideways for 400 ms, then calls back with STATUS_SUCCESS and flag as a
     * Boolean.
     */
    public static void shakeAnimation(View view, final BasicCallBack callBack, final boolean flag) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0, 20, -20, 15, -15, 8, -8, 0);
        shake.setDuration(400);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null)
                    callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, flag);
            }
        });
        shake.start();
    }
}
