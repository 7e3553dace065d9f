package com.example.jiuji.goldenspot;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests. ButterKnife's click debounce is one static flag that a posted runnable sets
 * again; a test that ends right after a click drops that post, and every later click would be lost.
 */
public abstract class AppTest {

    @Before
    public void clicksAreLive() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
