package com.telbetro.gif;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void activity() {
        androidx.appcompat.app.AppCompatActivity a = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        android.view.View v = android.view.LayoutInflater.from(a).inflate(com.google.android.material.R.layout.design_navigation_menu, null);
        new com.google.android.material.navigation.NavigationView(a);
        com.facebook.drawee.backends.pipeline.Fresco.initialize(a);
        com.facebook.drawee.view.SimpleDraweeView d = new com.facebook.drawee.view.SimpleDraweeView(a);
        d.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(android.net.Uri.parse("file:///tmp/x.gif")).setAutoPlayAnimations(true).build());
        new com.canhub.cropper.CropImageView(a);
        new me.grantland.widget.AutofitTextView(a);
        new com.airbnb.lottie.LottieAnimationView(a);
        com.google.android.play.core.review.ReviewManagerFactory.create(a).requestReviewFlow();
    }
    @Test
    public void appName() {
        assertEquals("Birthday Wishes", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
