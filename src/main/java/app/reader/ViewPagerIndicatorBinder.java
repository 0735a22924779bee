/*
 * Keeps a MagicIndicator in step with a pager by forwarding each page-change callback of a
 * ViewPager or ViewPager2 to the indicator method of the same name. Each bind call adds a new
 * listener and nothing here removes one, so binding the same pair twice delivers every event
 * twice.
 */
package app.reader;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * MagicIndicator 与 ViewPager / ViewPager2 的联动绑定
 */
public class ViewPagerIndicatorBinder {

    public static void bindViewPager(final MagicIndicator indicator, ViewPager viewPager) {
        // The listener keeps a reference to indicator for as long as viewPager keeps the listener
        // registered.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }

    public static void bindViewPager2(final MagicIndicator indicator, ViewPager2 viewPager) {
        // ViewPager2 takes an abstract callback class, so each override calls super before
        // forwarding the event.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.onPageSelected(position);
            }
        });
    }
}
