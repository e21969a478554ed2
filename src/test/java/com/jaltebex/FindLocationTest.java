/*
 * Tests CityLocationModule's location lookup using Robolectric's location manager, along with
 * StringUtils.extractLocation and the module's toast. The static findLocation helper is shared
 * with FindLocationFailTest and Example. It calls the module and then polls until the first answer
 * arrives, running a step supplied by the caller before each round, so a test can feed fixes while
 * the module listens.
 */
package com.jaltebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.jaltebex.citylocation.CityLocationModule;
import com.jaltebex.citylocation.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindLocationTest {

    private final CityLocationModule module =
            AppHarness.start().getCurrentReactContext().getNativeModule(CityLocationModule.class);

    /**
     * Polls at most 200 rounds, each of 100 ms looper time plus 100 ms of real sleep, so it waits
     * about 20 s at worst, and it returns whatever answers came, which may be none. Idling
     * advances only main-looper work, while the sleep lets real time pass for anything else.
     */
    static List<Object[]> findLocation(CityLocationModule module, Runnable eachTick) throws InterruptedException {
        List<Object[]> answers = new ArrayList<>();
        module.findLocation(answers::add);
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            eachTick.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return answers;
    }

    @Test
    public void answersSuccessNearTheGpsFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine-location permission and turns on location and the GPS provider in the shadow
        // manager, the state in which a simulated fix can be delivered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locationManager = shadowOf(app.getSystemService(LocationManager.class));
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setAccuracy(5);

        // The fix is re-stamped with the current wall time and elapsed time each round before it
        // is simulated, so every delivery carries fresh times.
        List<Object[]> answers = findLocation(module, () -> {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locationManager.simulateLocation(fix);
        });
        assertEquals("SUCCESS", answers.get(0)[0]);
        // Latitude and longitude come back as strings in positions 2 and 3, and each must be
        // within 0.02 degrees of the simulated fix.
        assertEquals(30.2741, Double.parseDouble((String) answers.get(0)[2]), 0.02);
        assertEquals(120.1551, Double.parseDouble((String) answers.get(0)[3]), 0.02);
    }

    @Test
    public void countyTakesThePlaceOfItsCity() {
        // A county, whose name ends in 县, replaces its city; a district ending in 区 does not.
        assertEquals("桐庐县", StringUtils.extractLocation("杭州市", "桐庐县"));
        assertEquals("杭州市", StringUtils.extractLocation("杭州市", "西湖区"));
    }

    @Test
    public void showToastsTheText() {
        module.show("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }
}
