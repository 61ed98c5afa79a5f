/*
 * Robolectric tests for MessageRunnable, which runs one step, chosen by an int kind, on a target
 * with one argument. The steps covered include applying player state updates and messages,
 * relaying renderer events, acquiring DRM sessions, refreshing a playlist file, replacing tracks
 * and handling seek maps. Others chain TaskSerializer tasks, feed UI targets, delay profile
 * installation and send chat plugin events to a channel. Recorder collects what it is given, in
 * order, so assertions compare whole sequences.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import analytics.ErrorEvent;
import analytics.EventCollector;
import analytics.StringEvent;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLoginExtensionInfo;
import com.hyphenate.chat.EMMessage;

import compat.IndexedEvent;

import drm.SessionManager;
import drm.SessionReference;

import extractor.UnseekableMap;

import im.ChannelWrapper;
import im.ChatRoomListener;
import im.ConnectionListener;
import im.ConversationLoader;
import im.FileResendCallback;
import im.FileSendCallback;
import im.MessageHandler;
import im.MessageResendCallback;
import im.MessageSendCallback;

import layout.LayoutInfo;

import media.MediaFormat;
import media.Timeline;
import media.VideoSize;

import mediasource.PeriodId;
import mediasource.StreamPeriod;

import player.PlaybackException;
import player.PlaybackState;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlayerListener;
import player.PlayerMessage;
import player.PlaylistTimeline;
import player.SourceHolder;
import player.StateUpdate;

import playlist.PlaylistBundle;
import playlist.PlaylistTracker;

import streaming.Segment;
import streaming.StreamLoader;
import streaming.StreamSource;

import support.EventHandler;
import support.TypefaceTarget;

import tracks.TrackBuffer;

import ui.TaskSerializer;

import util.StateMonitor;

import windowinfo.LayoutRelay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageRunnableTest {
    /**
     * Long.MIN_VALUE + 1, given as a seek map's duration. In seekMapPreparesOrRefreshesThePeriod
     * it makes the period replace the map and switch to live.
     */
    private static final long UNSET = -9223372036854775807L;

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The argument order is target, argument, kind, unlike ActionRunnableTest's helper.
     */
    private static void run(Object target, Object argument, int kind) {
        new MessageRunnable(target, argument, kind).run();
    }

    /**
     * Advances the main looper's clock by the given time and runs everything due by then; 0 runs
     * only work already posted.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A timeline with a single period uid mapped to the given offset.
     */
    private static Timeline timeline(Object uid, long offset) {
        return new Timeline(Collections.singletonMap(uid, offset));
    }

    /**
     * Builds a player on period "a" with exactly one SourceHolder, matching a one-child playlist
     * timeline; playbackUpdateRules adds a second holder to break that match.
     */
    private static PlayerImpl player(Recorder listener) {
        PlayerImpl player = new PlayerImpl();
        player.state = new PlaybackState(timeline("a", 0L), new PeriodId("a", -1), 0L, 1000L);
        player.holders.add(new SourceHolder());
        player.listeners.add(listener);
        return player;
    }

    @Test
    public void playbackUpdateAppliedAtZeroAcksIsADiscontinuityShiftedByThePeriodOffset() {
        Recorder listener = new Recorder();
        PlayerImpl player = player(listener);
        Timeline part = timeline("b", 500L);
        PlaybackState moved = new PlaybackState(new PlaylistTimeline(new Timeline[] {part}), new PeriodId("b", -1), 2000L, 2000L);
        // Three acks are pending. The first update acknowledges 2, leaving 1, so it is not
        // applied, and the second acknowledges the last one and is applied.
        player.pendingAcks = 3;
        run(player, new StateUpdate(moved, 2, true, 4), 8);
        assertNotSame(moved, player.state);
        run(player, new StateUpdate(moved, 1, false, 0), 8);
        assertSame(moved, player.state);
        assertSame(part, ((SourceHolder) player.holders.get(0)).timeline);
        // The discontinuity from the first update is kept until the update is applied. It reports
        // index 4 and a position of 2000 plus the period's 500 offset, which makes 2500.
        assertEquals(11, listener.values.get(0));
        IndexedEvent event = (IndexedEvent) listener.values.get(1);
        assertEquals(4, event.index);
        assertEquals(2500L, event.value);
    }

    @Test
    public void playbackUpdateRules() {
        Recorder listener = new Recorder();
        PlayerImpl player = player(listener);
        PlaybackState stay = new PlaybackState(new PlaylistTimeline(new Timeline[] {timeline("a", 0L)}), new PeriodId("a", -1), 1000L, 1000L);
        // An update with no pending acks, on the same period at the same position, replaces the
        // state but sends no events, even with its discontinuity flag set.
        run(player, new StateUpdate(stay, 0, true, 1), 8);
        assertSame(stay, player.state);
        assertTrue(listener.values.isEmpty());

        player.holders.add(new SourceHolder());
        // Two holders against a one-child timeline must throw.
        assertThrows(IllegalStateException.class, () -> run(player, new StateUpdate(stay, 0, false, 0), 8));

        player.maskingIndex = 3;
        // An empty timeline resets the masking index from 3 to -1.
        PlaybackState empty = new PlaybackState(new PlaylistTimeline(new Timeline[0]), new PeriodId("a", -1), 0L, 0L);
        run(player, new StateUpdate(empty, 0, false, 0), 8);
        assertEquals(-1, player.maskingIndex);
        assertSame(empty, player.state);
    }

    @Test
    public void playerMessageIsHandledAndMarkedProcessedEvenWhenItFails() {
        Recorder handled = new Recorder();
        PlayerMessage message = new PlayerMessage((type, payload) -> handled.accept(payload), 7, "volume");
        // The handler receives the message's payload, and the message is marked processed
        // afterwards.
        run(new PlayerInternal(), message, 9);
        assertEquals(Arrays.asList("volume"), handled.values);
        assertTrue(message.processed);
        PlaybackException failure = new PlaybackException("render failed");
        PlayerMessage failing = new PlayerMessage((type, payload) -> { throw failure; }, 7, null);
        // A PlaybackException thrown by the handler comes back wrapped in a RuntimeException, and
        // the message is still marked processed.
        assertSame(failure, assertThrows(RuntimeException.class, () -> run(new PlayerInternal(), failing, 9)).getCause());
        assertTrue(failing.processed);
    }

    @Test
    public void rendererEventsReachThePlayer() {
        Recorder listener = new Recorder();
        PlayerImpl player = new PlayerImpl();
        EventCollector collector = new EventCollector();
        collector.listeners.add(listener);
        player.collector = collector;
        // One listener is added to both the collector and the player, so collector pairs of id and
        // event fill indexes 0 to 5 and the player's size event fills 6 and 7.
        player.listeners.add(listener);
        EventHandler handler = new EventHandler(new PlayerListener(player));
        Exception error = new Exception("codec");
        VideoSize size = new VideoSize(1280, 720);
        run(handler, "audio.decoder", 10);
        run(handler, error, 17);
        run(handler, "video.decoder", 19);
        run(handler, size, 18);
        assertEquals(Arrays.asList(1012, 1030, 1019, 25), Arrays.asList(listener.values.get(0), listener.values.get(2), listener.values.get(4), listener.values.get(6)));
        StringEvent audio = (StringEvent) listener.values.get(1);
        // The audio event's time is taken from the reading period.
        assertTrue(audio.eventTime.readingPeriod && audio.text.equals("audio.decoder"));
        assertSame(error, ((ErrorEvent) listener.values.get(3)).error);
        assertEquals("video.decoder", ((StringEvent) listener.values.get(5)).text);
        assertSame(size, player.videoSize);
        assertSame(size, ((IndexedEvent) listener.values.get(7)).value);
    }

    @Test
    public void drmSessionIsAcquiredOnlyWhileTheManagerIsActive() {
        SessionManager manager = new SessionManager();
        manager.playbackLooper = Looper.getMainLooper();
        MediaFormat format = new MediaFormat();
        SessionReference reference = new SessionReference(manager, null);
        // With no active uses, the manager acquires nothing and the session stays null.
        run(reference, format, 11);
        assertNull(reference.session);
        manager.activeCount = 1;
        // Once the manager is active, the reference gets a session for this format and is added to
        // the manager's list.
        run(reference, format, 11);
        assertSame(format, reference.session.format);
        assertEquals(Arrays.asList(reference), manager.references);
    }

    @Test
    public void loadedSegmentRefreshesItsPlaylistFromTheMainLooper() throws Exception {
        File file = folder.newFile("main.m3u8");
        // A real two-line playlist file, so the bundle's load can read it back.
        Files.write(file.toPath(), Arrays.asList("#EXTM3U", "segment0.ts"));
        Uri uri = Uri.fromFile(file);
        PlaylistBundle bundle = new PlaylistBundle(uri);
        PlaylistTracker tracker = new PlaylistTracker();
        tracker.bundles.put(uri, bundle);
        // The segment's uri selects the bundle in the tracker, which is marked as loading right
        // away.
        run(new StreamLoader(new StreamSource(tracker)), new Segment(uri), 12);
        assertTrue(bundle.loadPending);
        // The load runs as posted main-looper work, so the lines appear only after idling.
        idleFor(0);
        assertFalse(bundle.loadPending);
        assertEquals(Arrays.asList("#EXTM3U", "segment0.ts"), bundle.lines);
        // Loading a file that does not exist leaves an error on the bundle.
        run(bundle, Uri.fromFile(new File(folder.getRoot(), "gone.m3u8")), 13);
        assertTrue(bundle.loadError != null);
    }

    @Test
    public void trackBufferTakesTheTracks() {
        TrackBuffer buffer = new TrackBuffer();
        buffer.tracks.add("old");
        // The earlier "old" entry must be gone: the step replaces the tracks rather than
        // appending.
        run(buffer, Arrays.asList("audio", "video"), 14);
        assertEquals(Arrays.asList("audio", "video"), buffer.tracks);
    }

    @Test
    public void seekMapPreparesOrRefreshesThePeriod() {
        Recorder refreshed = new Recorder();
        StreamPeriod period = new StreamPeriod((durationUs, seekable, live) -> refreshed.accept(Arrays.asList(durationUs, seekable, live)));
        UnseekableMap known = new UnseekableMap(5000L);
        // A map with a known 5000 duration prepares the period as not live with that duration. No
        // refresh callback is sent, because this is the first preparation.
        run(period, known, 15);
        assertSame(known, period.seekMap);
        assertTrue(period.prepared && !period.live && period.dataType == 1 && period.durationUs == 5000L);
        assertTrue(refreshed.values.isEmpty());
        period.metadata = "id3";
        // With metadata present and the duration unset, the period swaps in a different map, turns
        // live and reports (UNSET, false, true) once.
        UnseekableMap unknown = new UnseekableMap(UNSET);
        run(period, unknown, 15);
        assertNotSame(unknown, period.seekMap);
        assertTrue(period.live && period.dataType == 7);
        assertEquals(Arrays.asList(Arrays.asList(UNSET, false, true)), refreshed.values);
    }

    @Test
    public void serializerRunsTasksInTurnEvenAfterOneThrows() {
        List<Runnable> handed = new ArrayList<>();
        Recorder ran = new Recorder();
        // The executor only records what it is handed, so the test decides when each task runs.
        TaskSerializer serializer = new TaskSerializer(handed::add);
        serializer.execute(() -> ran.accept("first"));
        serializer.execute(() -> { throw new IllegalStateException(); });
        serializer.execute(() -> ran.accept("third"));
        // Only the first task is handed out until it has run.
        assertEquals(1, handed.size());
        handed.get(0).run();
        // Running the throwing task still hands out the third one, so the queue keeps moving.
        assertThrows(IllegalStateException.class, () -> handed.get(1).run());
        handed.get(2).run();
        assertEquals(Arrays.asList("first", "third"), ran.values);
    }

    @Test
    public void uiTargetsGetTheirValues() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Kind 2 applies the typeface to the view.
        run(new TypefaceTarget(view), Typeface.MONOSPACE, 2);
        assertSame(Typeface.MONOSPACE, view.getTypeface());
        StateMonitor monitor = new StateMonitor();
        monitor.state = 4;
        Recorder recorder = new Recorder();
        // Kind 7 passes the monitor's current state, 4, to the listener; kind 21 then passes the
        // layout to the relay's callback.
        run(monitor, (monitor.StateListener) recorder::accept, 7);
        LayoutInfo layout = new LayoutInfo(Collections.emptyList());
        run(new LayoutRelay(recorder), layout, 21);
        assertEquals(Arrays.asList(4, layout), recorder.values);
    }

    @Test
    public void profileIsInstalledFiveToSixSecondsLater() {
        File marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "profile.installed");
        run(new ProfileInstallerInitializer(), RuntimeEnvironment.getApplication(), 20);
        idleFor(4999);
        assertFalse(marker.exists());
        idleFor(1000);
        assertTrue(marker.exists());
    }

    @Test
    public void chatEventsReachTheChannel() {
        Recorder reply = new Recorder();
        // Conversations come back ordered by their second value, highest first (3, 2, 1), each as
        // a map holding its id.
        run(new ConversationLoader(reply), new ArrayList(Arrays.asList(new EMConversation("old", 1L), new EMConversation("new", 3L), new EMConversation("mid", 2L))), 22);
        assertEquals(Arrays.asList(Arrays.asList(map("id", "new"), map("id", "mid"), map("id", "old"))), reply.values);

        Recorder channel = new Recorder();
        MessageHandler handler = new MessageHandler(channel);
        EMMessage message = new EMMessage("m1");
        run(new MessageSendCallback(handler), message, 23);
        run(new MessageResendCallback(handler), message, 24);
        run(new FileSendCallback(handler), message, 25);
        run(new FileResendCallback(handler), message, 26);
        // Each of the four callbacks sends "onMessageSuccess" with a message map. resend is true
        // only for the two resend callbacks, the odd positions.
        for (int i = 0; i < 4; i++) {
            Map sent = map("message", map("msgId", "m1", "status", "SUCCESSED", "resend", i % 2 == 1), "localId", "m1");
            assertEquals(Arrays.asList("onMessageSuccess", sent), channel.values.subList(2 * i, 2 * i + 2));
        }
    }

    @Test
    public void connectionAndRoomEventsReachTheChannel() {
        Recorder channel = new Recorder();
        ChannelWrapper wrapper = new ChannelWrapper(channel);
        run(new ChatRoomListener(wrapper), new EMChatRoom("r1", "Lobby"), 27);
        // The room event is posted to the main looper, so the channel stays empty until idling.
        assertTrue(channel.values.isEmpty());
        idleFor(0);
        run(new ConnectionListener(wrapper), new EMLoginExtensionInfo("Pixel", "ext"), 28);
        Map connected = map("user", "u1");
        run(new ConnectionListener(wrapper), connected, 3);
        assertEquals(Arrays.asList("onChatRoomChanged", map("room", map("roomId", "r1", "name", "Lobby"), "type", "onRoomSpecificationChanged"),
                "onUserDidLoginFromOtherDevice", map("deviceName", "Pixel", "ext", "ext"), "onConnected", connected), channel.values);
        // The connected map is passed on as the same object, not rebuilt.
        assertSame(connected, channel.values.get(5));
    }

    /**
     * Builds a HashMap from alternating keys and values; an odd argument count throws on the last
     * key.
     */
    private static Map map(Object... keysAndValues) {
        HashMap map = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
