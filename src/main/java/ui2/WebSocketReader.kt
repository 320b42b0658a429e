package ui2

import java.io.Closeable

import okhttp3.internal.ws.MessageInflater
import okio.Buffer
import okio.BufferedSource

/**
 * A WebSocket frame reader.
 */
class WebSocketReader(
    private val isClient: Boolean,
    private val source: BufferedSource,
    private val frameCallback: FrameCallback,
    private val perMessageDeflate: Boolean,
    private val noContextTakeover: Boolean
) : Closeable {
    /** This decompresses messages; null until one is created. */
    private var messageInflater: MessageInflater? = null

    /** Buffer for control frame bytes. */
    private val controlFrameBuffer = Buffer()

    /** Buffer for the bytes of the current message. */
    private val messageFrameBuffer = Buffer()

    /** Mask key and cursor, only present when reading as a server. */
    private val maskKey: ByteArray? = if (isClient) null else ByteArray(4)
    /**
     * Servers unmask incoming client frames, so the key and cursor exist only when isClient is
     * false.
     */
    private val maskCursor: Buffer.UnsafeCursor? = if (isClient) null else Buffer.UnsafeCursor()

    override fun close() {
        // Releases only the inflater, if one was created. The source is not closed here.
        messageInflater?.close()
    }

    interface FrameCallback
}
