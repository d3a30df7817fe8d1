package com.dortefen.client_framework.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.wand.spi.android.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A BaseEncryptTask through the app's HTTP stack (Retrofit, OkHttp, the common headers, the request encoding) to
 * the server stand-in and back through the app's converter: the city of a location.
 */
@RunWith(RobolectricTestRunner.class)
public class Get58CityInfoTaskTest {

    @Test
    public void locationResolvesToTheNearestCity() throws Exception {
        ServiceProvider.attach(RuntimeEnvironment.getApplication());
        AtomicReference<Object> result = new AtomicReference<>();
        new Get58CityInfoTask(114.06, 22.54).exeForObservable().subscribe(result::set, result::set);
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer", result.get());
        if (result.get() instanceof Throwable) throw new AssertionError(result.get());
        CityBean city = (CityBean) result.get();
        assertEquals("深圳", city.getName());
        assertEquals("5", city.getId());
    }
}
