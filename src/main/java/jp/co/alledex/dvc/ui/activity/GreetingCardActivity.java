/*
 * Shows a greeting image that Glide loads from the URL in EXTRA_KEY_GREETING_URL, then closes the
 * screen. A tap on the skip view closes it at once, a load failure closes it at once, and a
 * successful load closes it after DELAY_TIME milliseconds. Each of these paths records through
 * PreferencesManager that the greeting was displayed.
 */
package jp.co.alledex.dvc.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.dortalor.R;
import com.dortalor.databinding.ActivityGreetingBinding;

import jp.co.alledex.dvc.ui.view.GlideApp;

public class GreetingCardActivity extends MAActivity {
    public static final String EXTRA_KEY_GREETING_URL = "EXTRA_KEY_GREETING_URL";
    /**
     * Milliseconds the loaded image stays on screen; 600 closes the screen about 0.6 seconds after
     * Glide reports the image ready.
     */
    private static final int DELAY_TIME = 600;
    private ActivityGreetingBinding mBinding;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_greeting);

        final String greetingUrl = this.getIntent().getStringExtra(EXTRA_KEY_GREETING_URL);
        mBinding.skipView.setOnClickListener(v -> {
            // Every exit path, whether skip, load failure or timeout, calls
            // setDisplayedGreeting(true) before finish().
            PreferencesManager.setDisplayedGreeting(true);
            finish();
        });

        showGreeting(greetingUrl);
    }

    private void showGreeting(String greetingUrl) {
        GlideApp.with(this)
                .load(greetingUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        PreferencesManager.setDisplayedGreeting(true);
                        finish();
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // The delayed close is posted to the looper of a new background
                        // HandlerThread, not to the main thread.
                        final HandlerThread handlerThread = new HandlerThread("greeting");
                        handlerThread.start();
                        new Handler(handlerThread.getLooper())
                                .postDelayed(() -> {
                                    PreferencesManager.setDisplayedGreeting(true);
                                    finish();
                                }, DELAY_TIME);
                        // Returning false lets Glide still put the drawable into greetingImage, so
                        // the image is visible during the delay.
                        return false;
                    }
                })
                .into(mBinding.greetingImage);
    }
}
