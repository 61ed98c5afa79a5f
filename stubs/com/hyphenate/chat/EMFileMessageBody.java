package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's file message body: only its download status.
 */
public final class EMFileMessageBody {
    public enum EMDownloadStatus {
        SUCCESSED
    }
}
