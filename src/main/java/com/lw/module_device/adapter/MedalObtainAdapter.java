/*
 * Pages a ViewPager through the given medals, with one freshly made ImageView per page that loads
 * the medal picture and reports taps to the callback.
 */
package com.lw.module_device.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.interfaces.Callback;

import java.util.List;

/** The pictures of the medals the user holds; tapping one reports it through renderMedalClick. */
public class MedalObtainAdapter extends PagerAdapter {
    private final List<MedalEntity> mMedals;
    private Callback mCallback;

    public MedalObtainAdapter(List<MedalEntity> medals) {
        mMedals = medals;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mMedals.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its key
        // only by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MedalEntity medal = mMedals.get(position);
        ImageView image = new ImageView(container.getContext());
        GlideApp.with(container).load(medal.getPicUrl()).into(image);
        // The callback is used without a null check, so setCallback has to run before a page can
        // be tapped.
        image.setOnClickListener(v -> mCallback.renderMedalClick(medal));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are not reused: the view is removed here, and a new one is built when the page
        // comes back.
        container.removeView((View) object);
    }
}
