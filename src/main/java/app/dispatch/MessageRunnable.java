/*
 * Works like ActionRunnable but with a second value: run casts target and argument to the types
 * the kind expects and performs one step. The cases cover several areas. They register back
 * dispatchers, run serialized tasks and apply media player state updates and analytics events.
 * Others acquire media sessions, refresh streaming playlists, schedule profile installation, relay
 * window layout and forward chat SDK callbacks to a messaging channel by method name. Kinds 3 to 6
 * and 16, like any kind below 0 or above 28, fall to the default branch, which sends onConnected
 * through a ConnectionListener.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import analytics.ErrorEvent;
import analytics.EventCollector;
import analytics.EventTime;
import analytics.StringEvent;

import channel.Messenger;

import checks.NullChecks;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLoginExtensionInfo;
import com.hyphenate.chat.EMMessage;

import compare.IndexedComparator;

import compat.IndexedEvent;

import drm.SessionManager;
import drm.SessionReference;

import extractor.SeekMap;
import extractor.UnseekableMap;

import im.ChatRoomEventTask;
import im.ChatRoomListener;
import im.ChatRoomMapper;
import im.ConnectionListener;
import im.ConversationLoader;
import im.ConversationMapper;
import im.FileResendCallback;
import im.FileSendCallback;
import im.MainPoster;
import im.MessageHandler;
import im.MessageResendCallback;
import im.MessageSendCallback;

import layout.LayoutInfo;

import media.MediaFormat;
import media.Period;
import media.Timeline;
import media.VideoSize;

import mediasource.PeriodId;
import mediasource.StreamPeriod;

import monitor.StateListener;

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

import preconditions.Assertions;

import profiles.AsyncHandlers;
import profiles.InstallTask;

import render.RenderListener;

import streaming.Segment;
import streaming.StreamLoader;
import streaming.StreamSource;

import support.EventHandler;
import support.TypefaceTarget;

import tracks.TrackBuffer;

import ui.Holder;
import ui.TaskSerializer;

import util.Logger;
import util.StateMonitor;

import windowinfo.LayoutRelay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MessageRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Second value for the action; like target, its type depends on kind.
     */
    public final Object argument;

    /**
     * Parameter order is target, argument, kind, unlike ActionRunnable, which takes kind first.
     */
    public MessageRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HostActivity activity = (HostActivity) this.target;
                NullChecks.requireParameter(activity, "this$0");
                BackDispatcher dispatcher = (BackDispatcher) this.argument;
                NullChecks.requireParameter(dispatcher, "$dispatcher");
                HostActivity.addObserverForBackInvoker(activity, dispatcher);
                return;
            }
            case 1: {
                TaskSerializer serializer = (TaskSerializer) this.target;
                Runnable queuedRunnable = (Runnable) this.argument;
                serializer.getClass();
                try {
                    // scheduleNext sits in finally so the serializer moves on even when the queued
                    // runnable throws; the exception still propagates afterwards.
                    queuedRunnable.run();
                    return;
                } finally {
                    serializer.scheduleNext();
                }
            }
            case 2:
                ((TypefaceTarget) this.target).applyTypeface((Typeface) this.argument);
                return;
            case 7: {
                StateMonitor monitor = (StateMonitor) this.target;
                StateListener listener = (StateListener) this.argument;
                int state;
                // State is read under the monitor's lock, but the listener is called after the
                // lock is released, so it runs without holding the lock.
                synchronized (monitor.lock) {
                    state = monitor.state;
                }
                listener.onStateChanged(state);
                return;
            }
            case 8: {
                PlayerImpl player = (PlayerImpl) this.target;
                StateUpdate update = (StateUpdate) this.argument;
                // Subtracts this update's acknowledgement count from pendingAcks, and applies the
                // update only when that reaches 0. With 3 pending and an ackCount of 2, one
                // remains and nothing is applied yet. A reason from any update is kept in
                // pendingReason until then.
                int pending = player.pendingAcks -= update.ackCount;
                if (update.hasReason) {
                    player.pendingReason = update.reason;
                    player.hasPendingChange = true;
                }
                if (pending == 0) {
                    Timeline timeline = update.state.timeline;
                    // Going from a non-empty to an empty timeline resets maskingIndex to -1 and
                    // maskingPositionMs to 0.
                    if (!player.state.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List parts = Arrays.asList(((PlaylistTimeline) timeline).parts);
                        // Playlist parts must pair one to one with source holders; checkState
                        // fails before any holder's timeline is replaced.
                        Assertions.checkState(parts.size() == player.holders.size());
                        for (int i = 0; i < parts.size(); i++) {
                            ((SourceHolder) player.holders.get(i)).timeline = (Timeline) parts.get(i);
                        }
                    }
                    boolean discontinuity = true;
                    // -9223372036854775807L marks an unset time
                    long position = -9223372036854775807L;
                    if (player.hasPendingChange) {
                        // Without a pending change no discontinuity is reported and the position
                        // stays unset. With one, a discontinuity is reported unless both the
                        // period id and the start position match the current state.
                        if (update.state.periodId.equals(player.state.periodId) && update.state.startPosition == player.state.position) {
                            discontinuity = false;
                        }
                        if (discontinuity) {
                            if (!timeline.isEmpty() && !update.state.periodId.isSubPeriod()) {
                                PlaybackState state = update.state;
                                PeriodId periodId = state.periodId;
                                long startPosition = state.startPosition;
                                Object uid = periodId.uid;
                                Period period = player.period;
                                timeline.fillPeriod(uid, period);
                                // Adds the period's offset to the start position; a start of 2000
                                // with an offset of 5000 gives 7000. Sub-periods and empty
                                // timelines use the start position as is.
                                position = startPosition + period.offset;
                            } else {
                                position = update.state.startPosition;
                            }
                        }
                    } else {
                        position = -9223372036854775807L;
                        discontinuity = false;
                    }
                    // Cleared before updateState so each pending change is reported once.
                    player.hasPendingChange = false;
                    player.updateState(update.state, 1, discontinuity, player.pendingReason, position, -1);
                }
                return;
            }
            case 9: {
                PlayerInternal internal = (PlayerInternal) this.target;
                PlayerMessage message = (PlayerMessage) this.argument;
                internal.getClass();
                try {
                    // acquires the message's monitor before delivery
                    synchronized (message) {}
                    try {
                        // markProcessed runs in finally, so the message counts as processed even
                        // when its handler throws; a PlaybackException is logged and rethrown
                        // unchecked.
                        message.target.handle(message.type, message.payload);
                    } finally {
                        message.markProcessed(true);
                    }
                    return;
                } catch (PlaybackException e) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 10: {
                EventHandler handler = (EventHandler) this.target;
                String text = (String) this.argument;
                // The handler's listener is cast to PlayerListener to reach the player's
                // collector; event 1012 carries the text at the reading event time.
                PlayerListener listener = (PlayerListener) handler.listener;
                EventCollector collector = listener.player.collector;
                EventTime eventTime = collector.readingEventTime();
                collector.sendEvent(eventTime, 1012, new StringEvent(eventTime, text, 0));
                return;
            }
            case 11: {
                SessionReference reference = (SessionReference) this.target;
                MediaFormat format = (MediaFormat) this.argument;
                SessionManager manager = reference.manager;
                // A session is acquired only while the manager's activeCount is non-zero and the
                // reference is unreleased. ActionRunnable kind 10 is the counterpart: it releases
                // the session and removes the reference from the same list.
                if (manager.activeCount != 0 && !reference.released) {
                    Looper looper = manager.playbackLooper;
                    looper.getClass();
                    reference.session = manager.acquire(looper, reference.eventDispatcher, format, false);
                    manager.references.add(reference);
                }
                return;
            }
            case 12: {
                StreamLoader loader = (StreamLoader) this.target;
                Segment segment = (Segment) this.argument;
                Holder holder = loader.holder;
                Uri uri = segment.uri;
                ((PlaylistBundle) ((PlaylistTracker) ((StreamSource) holder.value).tracker).bundles.get(uri)).refresh(true);
                return;
            }
            case 13: {
                PlaylistBundle bundle = (PlaylistBundle) this.target;
                Uri uri = (Uri) this.argument;
                // loadPending is cleared before loading, so the bundle no longer reads as waiting
                // once this load starts.
                bundle.loadPending = false;
                bundle.load(uri);
                return;
            }
            case 14:
                TrackBuffer.update((TrackBuffer) this.target, (List) this.argument);
                return;
            case 15: {
                StreamPeriod period = (StreamPeriod) this.target;
                SeekMap seekMap = (SeekMap) this.argument;
                // With metadata present, the stored seek map becomes an unseekable one with an
                // unset duration, yet durationUs and the live check below still read the original
                // seek map.
                period.seekMap = period.metadata == null ? seekMap : new UnseekableMap(-9223372036854775807L);
                period.durationUs = seekMap.duration();
                // A period is live only when its length is unknown and the seek map's duration is
                // unset; live periods get data type 7, others 1.
                boolean live = !period.lengthKnown && seekMap.duration() == -9223372036854775807L;
                period.live = live;
                period.dataType = live ? 7 : 1;
                // An already prepared period reports the refreshed duration, seekability and
                // liveness to its listener; otherwise preparation completes here.
                if (period.prepared) {
                    period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.live);
                } else {
                    period.finishPrepare();
                }
                return;
            }
            case 17: {
                EventHandler handler = (EventHandler) this.target;
                Exception exception = (Exception) this.argument;
                RenderListener listener = (RenderListener) handler.listener;
                EventCollector collector = ((PlayerListener) listener).player.collector;
                EventTime eventTime = collector.readingEventTime();
                // Event 1030 carries the exception at the reading event time.
                collector.sendEvent(eventTime, 1030, new ErrorEvent(eventTime, exception, 0));
                return;
            }
            case 18: {
                EventHandler handler = (EventHandler) this.target;
                VideoSize videoSize = (VideoSize) this.argument;
                RenderListener listener = (RenderListener) handler.listener;
                PlayerImpl player = ((PlayerListener) listener).player;
                // The size is stored on the player before listeners get event 25, so a listener
                // reading the player sees the new size.
                player.videoSize = videoSize;
                IndexedEvent event = new IndexedEvent(9, videoSize);
                player.listeners.send(25, event);
                return;
            }
            case 19: {
                EventHandler handler = (EventHandler) this.target;
                String text = (String) this.argument;
                RenderListener listener = (RenderListener) handler.listener;
                EventCollector collector = ((PlayerListener) listener).player.collector;
                EventTime eventTime = collector.readingEventTime();
                // Event 1019 carries the text with a StringEvent tag of 1, where case 10 uses 0.
                collector.sendEvent(eventTime, 1019, new StringEvent(eventTime, text, 1));
                return;
            }
            case 20: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                initializer.getClass();
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // five seconds plus up to one second of random delay
                int nextInt = new Random().nextInt(1000);
                // nextInt is 0 to 999, so the delay is 5000 to 5999 ms. On API 28 and up the handler
                // is asynchronous.
                handler.postDelayed(new InstallTask(context, 0), 5000 + nextInt);
                return;
            }
            case 21: {
                LayoutRelay relay = (LayoutRelay) this.target;
                LayoutInfo newLayoutInfo = (LayoutInfo) this.argument;
                // Forwards the new layout info to the relay's callback on whatever thread runs
                // this.
                NullChecks.requireParameter(relay, "this$0");
                NullChecks.requireParameter(newLayoutInfo, "$newLayoutInfo");
                relay.callback.accept(newLayoutInfo);
                return;
            }
            case 22: {
                ConversationLoader loader = (ConversationLoader) this.target;
                ArrayList conversations = (ArrayList) this.argument;
                loader.getClass();
                ArrayList maps = new ArrayList();
                boolean retry = true;
                // the sort is retried while it throws IllegalArgumentException
                while (retry) {
                    try {
                        // The conversations are sorted in place, then mapped in that order and
                        // handed to onLoaded once after the loop ends.
                        Collections.sort(conversations, new IndexedComparator(22));
                        for (EMConversation conversation : (ArrayList<EMConversation>) conversations) {
                            maps.add(ConversationMapper.toMap(conversation));
                        }
                        retry = false;
                    } catch (IllegalArgumentException e) {
                    }
                }
                loader.onLoaded(maps);
                return;
            }
            case 23: {
                MessageSendCallback callback = (MessageSendCallback) this.target;
                EMMessage message = (EMMessage) this.argument;
                // Cases 23 to 26 each report onMessageSuccess with the mapped message and its id
                // under localId, using status SUCCESSED. Send callbacks map with false and resend
                // callbacks with true.
                HashMap map = new HashMap();
                EMFileMessageBody.EMDownloadStatus status = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
                MessageHandler handler = callback.handler;
                map.put("message", MessageHandler.toMap(status, message, false));
                map.put("localId", message.getMsgId());
                handler.channel.send(null, map, "onMessageSuccess");
                return;
            }
            case 24: {
                MessageResendCallback callback = (MessageResendCallback) this.target;
                EMMessage message = (EMMessage) this.argument;
                HashMap map = new HashMap();
                EMFileMessageBody.EMDownloadStatus status = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
                MessageHandler handler = callback.handler;
                map.put("message", MessageHandler.toMap(status, message, true));
                map.put("localId", message.getMsgId());
                handler.channel.send(null, map, "onMessageSuccess");
                return;
            }
            case 25: {
                FileSendCallback callback = (FileSendCallback) this.target;
                EMMessage message = (EMMessage) this.argument;
                HashMap map = new HashMap();
                EMFileMessageBody.EMDownloadStatus status = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
                MessageHandler handler = callback.handler;
                map.put("message", MessageHandler.toMap(status, message, false));
                map.put("localId", message.getMsgId());
                handler.channel.send(null, map, "onMessageSuccess");
                return;
            }
            case 26: {
                FileResendCallback callback = (FileResendCallback) this.target;
                EMMessage message = (EMMessage) this.argument;
                HashMap map = new HashMap();
                EMFileMessageBody.EMDownloadStatus status = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
                MessageHandler handler = callback.handler;
                map.put("message", MessageHandler.toMap(status, message, true));
                map.put("localId", message.getMsgId());
                handler.channel.send(null, map, "onMessageSuccess");
                return;
            }
            case 27: {
                ChatRoomListener listener = (ChatRoomListener) this.target;
                EMChatRoom chatRoom = (EMChatRoom) this.argument;
                HashMap map = new HashMap();
                map.put("room", ChatRoomMapper.toMap(chatRoom));
                map.put("type", "onRoomSpecificationChanged");
                // The room map is not sent here: it is wrapped in a ChatRoomEventTask and posted
                // through MainPoster, unlike case 28, which sends on the channel directly.
                ChatRoomEventTask task = new ChatRoomEventTask(listener, map, 0);
                listener.wrapper.getClass();
                MainPoster.post(task);
                return;
            }
            case 28: {
                ConnectionListener listener = (ConnectionListener) this.target;
                EMLoginExtensionInfo loginExtensionInfo = (EMLoginExtensionInfo) this.argument;
                Messenger messenger = listener.wrapper.channel;
                HashMap map = new HashMap();
                // Device info goes under deviceName and the device extension under ext.
                map.put("deviceName", loginExtensionInfo.getDeviceInfo());
                map.put("ext", loginExtensionInfo.getDeviceExt());
                messenger.send(null, map, "onUserDidLoginFromOtherDevice");
                return;
            }
            default: {
                // Any unlisted kind lands here; argument must be the map sent with onConnected.
                ConnectionListener listener = (ConnectionListener) this.target;
                Map map = (Map) this.argument;
                listener.wrapper.channel.send(null, map, "onConnected");
                return;
            }
        }
    }
}
