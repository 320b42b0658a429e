/*
 * Encodes WebSocket frames into the sink's buffer: ping, pong and close go through
 * writeControlFrame, and data goes through writeMessageFrame. For a data frame, the payload is
 * gathered in messageBuffer, optionally deflated, and for a client XOR-masked in place with a
 * fresh random 4-byte key before it is moved to sinkBuffer. Once sendClose has run, both write
 * paths throw IOException, and close() only releases the deflater.
 */
package ui2

import java.io.Closeable
import java.io.IOException
import java.util.Random

import okhttp3.internal.ws.MessageDeflater
import okhttp3.internal.ws.WebSocketProtocol
import okio.Buffer
import okio.BufferedSink
import okio.ByteString

/**
 * A WebSocket frame writer. Frames written by a client are masked with a random key.
 */
class WebSocketWriter(
    private val isClient: Boolean,
    private val sink: BufferedSink,
    private val random: Random,
    private val perMessageDeflate: Boolean,
    private val noContextTakeover: Boolean,
    private val minimumDeflateSize : Long
) : Closeable {
    /**
     * sendClose sets this even when writing its frame fails.
     */
    private var closed = false

    /**
     * Holds the payload of the current message while it is optionally deflated and masked.
     */
    private val messageBuffer: Buffer = Buffer()

    /** The buffer of [sink].  */
    private val sinkBuffer: Buffer = sink.buffer

    /**
     * Created on the first message large enough to deflate, then reused for later messages.
     */
    private var messageDeflater: MessageDeflater? = null

    /**
     * Mask key, refilled with random bytes for each frame written by a client.
     */
    private val maskKey: ByteArray? = if (isClient) ByteArray(4) else null

    /**
     * Cursor used to mask payloads in place; only present for a client.
     */
    private val maskCursor: Buffer.UnsafeCursor? = if (isClient) Buffer.UnsafeCursor() else null


    private fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")

        // FIN bit set.
        val b0 = 0x80 or opcode

        val length: Int = payload.size
        // The length must fit in the 7-bit field of the second byte. Larger payloads throw
        // IllegalArgumentException before any byte is written.
        require(length <= 125) { "Payload size must be less than or equal to 125" }

        sinkBuffer.writeByte(b0)

        if (isClient) {
            // Mask bit set.
            sinkBuffer.writeByte((length or 0x80))
            val maskKey: ByteArray = this.maskKey!!
            random.nextBytes(maskKey)
            sinkBuffer.write(maskKey)
            if (length > 0) {
                // sinkBuffer already holds the header and key, and possibly earlier bytes, so the
                // payload offset is recorded to mask only the payload.
                val payloadStart: Long = sinkBuffer.size
                sinkBuffer.write(payload)
                val maskCursor: Buffer.UnsafeCursor = this.maskCursor!!
                sinkBuffer.readAndWriteUnsafe(maskCursor)
                maskCursor.seek(payloadStart)
                WebSocketProtocol.toggleMask(maskCursor, maskKey)
                maskCursor.close()
            }
        } else {
            sinkBuffer.writeByte(length)
            sinkBuffer.write(payload)
        }

        sink.flush()
    }

    fun writePing(payload: ByteString) = writeControlFrame(9, payload)

    fun writePong(payload: ByteString) = writeControlFrame(10, payload)


    /**
     * Send a close frame with [code], and optionally a status [reason].
     */
    fun sendClose(code: Int, reason: ByteString?) {
        var payload = ByteString.EMPTY
        // With code 0 and no reason, the close payload is empty. Otherwise it is the 2-byte code
        // followed by the reason, so code 1000 with a 3-byte reason gives 5 bytes.
        if (code != 0 || reason != null) {
            if (code != 0) {
                WebSocketProtocol.validateCloseCode(code)
            }

            with (Buffer()) {
                writeShort(code)
                if (reason != null) {
                    write(reason)
                }
                payload = readByteString()
            }
        }

        try {
            writeControlFrame(8, payload)
        } finally {
            closed = true
        }
    }

    fun writeMessageFrame(formatOpcode: Int, data: ByteString) {
        if (closed) throw IOException("closed")

        messageBuffer.write(data)

        var b0: Int = formatOpcode or 0x80
        // The threshold is checked against the uncompressed size, while the header below uses the
        // size after deflating.
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            val deflater = messageDeflater ?: MessageDeflater(noContextTakeover).also { messageDeflater = it }
            deflater.deflate(messageBuffer)
            // RSV1 bit marks a deflated message.
            b0 = b0 or 0x40
        }
        val messageSize = messageBuffer.size
        sinkBuffer.writeByte(b0)

        val b1 = if (isClient) 0x80 else 0
        // Up to 125 bytes, the length goes in the second byte itself. Up to 65535, the marker 126
        // is followed by a 2-byte length, and beyond that 127 is followed by an 8-byte length. For
        // example, 300 bytes gives 126 and then 0x012C.
        if (messageSize <= 125) {
            sinkBuffer.writeByte(messageSize.toInt() or b1)
        } else if (messageSize <= 65535) {
            sinkBuffer.writeByte(126 or b1)
            sinkBuffer.writeShort(messageSize.toInt())
        } else {
            sinkBuffer.writeByte(127 or b1)
            sinkBuffer.writeLong(messageSize)
        }

        if (isClient) {
            val key = maskKey!!
            random.nextBytes(key)
            sinkBuffer.write(key)

            if (messageSize > 0) {
                val cursor = maskCursor!!
                messageBuffer.readAndWriteUnsafe(cursor)
                // messageBuffer holds only this payload, so masking starts at offset 0.
                cursor.seek(0L)
                WebSocketProtocol.toggleMask(cursor, key)
                cursor.close()
            }
        }

        sinkBuffer.write(messageBuffer, messageSize)

        sink.emit()
    }


    override fun close() {
        messageDeflater?.close()
    }
}
