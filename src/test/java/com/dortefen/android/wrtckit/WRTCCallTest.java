/*
 * Drives one outgoing audio call through WRTCManager under Robolectric, with a listener that keeps
 * every state update and local call record the manager reports. The listener's sendCallCommand
 * answers at once with code 0 and room "room-1", so the start succeeds without a network.
 * Robolectric only records start intents, so the test builds the call activity and the foreground
 * service from those intents itself. It then feeds the manager an "update" command for that room,
 * clicks hang-up, and checks the last reported state, the single record and the stopped service.
 * The main looper is idled after each step so posted UI work runs before the assertions.
 */
package com.dortefen.android.wrtckit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dortefen.android.wrtckit.api.WRTCListener;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.command.WRTCCommand;
import com.dortefen.android.wrtckit.command.WRTCEventCommand;
import com.dortefen.android.wrtckit.controller.ChattingForegroundService;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A voice call started through WRTCManager: the call screen and the ongoing-call service start, the other side
 * accepts, the caller hangs up and a call record (connected, with its duration) is written.
 */
@RunWith(RobolectricTestRunner.class)
public class WRTCCallTest {

    @Test
    public void acceptedCallEndsInACallRecord() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow application denies permissions that were never granted, so the microphone
        // grant has to be made before startCall.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the ringtone: a media file the shadow player knows
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Both lists are filled from the listener in call order: states gets each updateCallState
        // event and records gets each insertLocalMessage event.
        List<WRTCCallInfo> states = new ArrayList<>();
        List<WRTCCallInfo> records = new ArrayList<>();
        WRTCManager manager = WRTCManager.getInstance();
        manager.setWRTCListener(new WRTCListener() {
            @Override
            public void sendEventCommand(WRTCEventCommand event) {
            }

            @Override
            public void sendCallCommand(WRTCCallInfo event, OnStartCallBack callBack) {
                // Reports the call command as sent, with code 0, an empty message and room id
                // "room-1". The getCurrentState().roomId assertion and the later update command
                // both depend on this room id.
                callBack.onStartCall(0, "", "room-1");
            }

            @Override
            public void updateCallState(WRTCCallInfo event) {
                states.add(event);
            }

            @Override
            public void insertLocalMessage(WRTCCallInfo event) {
                records.add(event);
            }
        });

        // Starts an "audio" call built for the initiator side. The manager is expected to launch
        // the call activity and the ongoing-call service, which the next lines read back from the
        // shadow application's queues of started intents.
        manager.startCall("token", "device", app, WRTCCallCommand.getInitiatorCallCommand(
                "audio", "10001", 53, "20002", 53, "", "招聘方", "", null));
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(WRTCRoomActivity.class.getName(), room.getComponent().getClassName());
        Intent ongoing = shadowOf(app).getNextStartedService();
        assertEquals(ChattingForegroundService.class.getName(), ongoing.getComponent().getClassName());
        // The service is created and started from the recorded intent, because the shadow only
        // queues that intent. startCommand(0, 1) runs onStartCommand with no flags and start id 1,
        // and after that the foreground notification can be read.
        ChattingForegroundService service = Robolectric.buildService(ChattingForegroundService.class, ongoing).create().startCommand(0, 1).get();
        assertEquals("正在通话中", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString());
        // setup() takes the activity through create, start, post-create, resume and visible.
        // Idling afterwards runs anything the activity or the manager posted.
        WRTCRoomActivity activity = Robolectric.buildActivity(WRTCRoomActivity.class, room).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("room-1", manager.getCurrentState().roomId);

        // Hands the manager a parsed "update" command for room-1 with status -1, as if it came
        // from the other side. After idling, the status view must show the audio-connected string.
        manager.onReceiveWRTCCommand(WRTCCommand.parseWRTCCommand("{\"wrtc\":\"update\",\"room_id\":\"room-1\",\"status\":-1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wrtc_audio_connected),
                ((TextView) activity.findViewById(R.id.wrtc_status)).getText().toString());

        // One click is expected to finish the activity, report a final state, insert exactly one
        // local record and stop the ongoing-call service. Idling lets any posted part of the
        // hang-up run before the checks.
        activity.findViewById(R.id.wrtc_hang_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, manager.getChattingType());
        assertTrue(activity.isFinishing());
        assertEquals(3, states.get(states.size() - 1).getStatusOrErrorCode());
        assertEquals(1, records.size());
        assertEquals(3, records.get(0).getStatusCode());
        assertEquals(1, records.get(0).getCallType());
        // Reads the shadow application's queue of stopped services, so this confirms the hang-up
        // stopped the same service class that was started earlier.
        assertEquals(ChattingForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
