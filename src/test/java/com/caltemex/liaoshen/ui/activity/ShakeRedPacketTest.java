/*
 * Tests shaking two ways: a web page asks the article screen, through its script bridge, to listen
 * for shakes and gets a callback per shake, and the red packet screen turns a shake into a prize
 * draw on the server. Shakes are simulated by feeding accelerometer readings straight into the
 * activity as its sensor listener through move, 60 ms apart. Every test starts with an empty draw
 * history from freshLottery, and tests that change prize stock restore it in finally.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.ShareRecord;
import cn.sharesdk.framework.ShareSDK;

/** J14: shake on the article page, and the red packet screen. */
public class ShakeRedPacketTest extends AppTest {

    @Before
    public void freshLottery() throws Exception {
        // An empty draw history gives each test the user's full set of daily chances.
        server.data().put("lottery_draws", new JSONArray());
    }

    /** One accelerometer reading, 60 ms after the one before (closer readings are dropped). */
    static void move(SensorEventListener listener, float v) throws Exception {
        // The gap is slept in real time on the test thread, not idled on the looper.
        Thread.sleep(60);
        listener.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{v, v, v}).build());
    }

    static int sounds(Object activity) {
        // The sound pool is private, so it is read by field name; the count is how often the
        // reward sound was played on it.
        SoundPool pool = ReflectionHelpers.getField(activity, "soundPool");
        return shadowOf(pool).getResourcePlaybacks(R.raw.reward_sound).size();
    }

    static RedPacketActivity openPacket(Intent intent) {
        return Robolectric.buildActivity(RedPacketActivity.class, intent).setup().get();
    }

    /** Shake, pick the packet, open it: the draw. */
    static void shakeAndOpen(RedPacketActivity packet) throws Exception {
        // Waits until the screen shows its shake image and is not already shaking, the state in
        // which it takes a shake.
        waitFor(() -> packet.shakePacketImage.getVisibility() == View.VISIBLE && !packet.isShaking);
        // Two opposite readings, all 100 then all -100 on every axis, make one shake, after which
        // the packet picker must be showing.
        move(packet, 100);
        move(packet, -100);
        assertEquals(View.VISIBLE, packet.selectPacketWrap.getVisibility());
        packet.selectPacketWrap.performClick();
        packet.resultOpenImage.performClick();
        // The result buttons appear once the draw's answer is in.
        waitFor(() -> packet.resultButtonWrap.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shakeAnswersThePageOncePerReset() throws Exception {
        NewsActivity news = openArticle(101);
        SensorManager sensors = (SensorManager) news.getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager has no accelerometer until one is added; without it the page's
        // start call has nothing to register on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Fn(9) is the script callback the answers go to; answer later reads what was passed to
        // callback 9.
        callBridge(news.getWebView(), "startShakeListen", new Fn(9));
        assertTrue(shadowOf(sensors).hasListener(news));

        // Four alternating readings give exactly one answer, one reward sound and a 300 ms
        // vibration.
        for (float v : new float[]{100, -100, 100, -100}) move(news, v);
        assertEquals(" 1 );", answer(news.getWebView(), 9));
        assertEquals(1, sounds(news));
        Vibrator vibrator = (Vibrator) news.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // After a second the shake is reset, so a single reading reversing the last one counts
        // again, as the second sound shows.
        idleFor(1000);
        move(news, 100);
        assertEquals(2, sounds(news));
        callBridge(news.getWebView(), "stopShakeListen");
        // Stopping unregisters the activity from the sensor manager.
        assertFalse(shadowOf(sensors).hasListener(news));
    }

    @Test
    public void redPacketDrawsAPrizeAndShares() throws Exception {
        NewsActivity news = openArticle(101);
        logIn();
        // Red packet 1 is opened through the bridge; the intent it starts is used to build the
        // packet screen.
        callBridge(news.getWebView(), "openShake", 1);
        RedPacketActivity packet = openPacket(shadowOf(news).getNextStartedActivity());
        // Award count before the draw; a won prize must add exactly one award row on the server.
        int awards = server.data().getJSONArray("awards").length();
        shakeAndOpen(packet);
        assertEquals(View.VISIBLE, packet.resultPrizeLayout.getVisibility());
        waitFor(() -> packet.prizeImage.getVisibility() == View.VISIBLE);
        assertEquals(awards + 1, server.data().getJSONArray("awards").length());

        // Recorded shares are cleared so index 0 is the share this tap makes.
        ShareSDK.clearShares();
        packet.findViewById(R.id.iv_packet_share_to_friend_btn).performClick();
        ShareRecord share = ShareSDK.getShares().get(0);
        // The packet shares the article it came from, with that article's share URL and title.
        assertEquals(news.getShareUrl(), share.url);
        assertEquals(news.getNewsTitle(), share.title);

        // The again button takes the screen back to its shake state.
        packet.findViewById(R.id.iv_packet_again_btn).performClick();
        waitFor(() -> !packet.isShaking);
        assertEquals(View.VISIBLE, packet.shakePacketImage.getVisibility());
    }

    @Test
    public void noChancesLeftShowTheZeroScreen() throws Exception {
        JSONArray draws = server.data().getJSONArray("lottery_draws");
        // Two draws of packet 1 by user 1 dated on the local clock's today use up the day's
        // chances.
        String now = java.time.LocalDate.now() + " 08:00:00";
        for (int i = 0; i < 2; i++) draws.put(new JSONObject().put("user_id", "1").put("id", "1").put("create_time", now));
        logIn();
        Intent intent = new Intent().putExtra("redPacketId", 1);
        RedPacketActivity packet = openPacket(intent);
        waitFor(() -> packet.resultZeroLayout.getVisibility() == View.VISIBLE);
        // With no chances left the screen shows the zero result and hides the shake image, so no
        // draw can start.
        assertEquals(View.GONE, packet.shakePacketImage.getVisibility());
    }

    @Test
    public void anEmptyStockDrawsTheNoPrizeSort() throws Exception {
        JSONArray prizes = server.data().getJSONArray("lotteries").getJSONObject(0).getJSONArray("prizes");
        // The first two prizes' stock is saved to be restored in finally, since the server data is
        // shared with later tests.
        int[] stock = {prizes.getJSONObject(0).getInt("stock"), prizes.getJSONObject(1).getInt("stock")};
        prizes.getJSONObject(0).put("stock", 0);
        prizes.getJSONObject(1).put("stock", 0);
        try {
            logIn();
            int awards = server.data().getJSONArray("awards").length();
            RedPacketActivity packet = openPacket(new Intent().putExtra("redPacketId", 1));
            shakeAndOpen(packet);
            // With both stocks at zero the draw yields the no-prize result and adds no award row.
            assertEquals(View.VISIBLE, packet.resultNoImage.getVisibility());
            assertEquals(View.GONE, packet.resultPrizeLayout.getVisibility());
            assertEquals(awards, server.data().getJSONArray("awards").length());
        } finally {
            prizes.getJSONObject(0).put("stock", stock[0]);
            prizes.getJSONObject(1).put("stock", stock[1]);
        }
    }
}
