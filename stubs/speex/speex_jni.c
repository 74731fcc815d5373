/*
 * JNI glue of com.jd.csp.speexsdk.Speex, the libspeex.so the app loads and the repo lacks: the two
 * native methods on Debian's libspeex (libspeex-dev). One narrowband encoder for the process, as
 * the static methods imply; its 160-sample frame is the frame size of the Ogg header that
 * encoder/ChunkSource writes (mode 0, one frame per packet).
 *
 * Built by the Maven build into target/native/libspeex.so:
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux speex_jni.c -lspeex
 */
#include <jni.h>
#include <string.h>
#include <speex/speex.h>

static void *encoder;
static SpeexBits bits;
static int frame_size;

/*
 * Opens the encoder with the given quality (0..10); a later open starts a new stream on the same
 * encoder. Returns 0.
 */
JNIEXPORT jint JNICALL Java_com_jd_csp_speexsdk_Speex_open(JNIEnv *env, jclass cls, jint compression)
{
	int quality = compression;

	if (encoder == NULL) {
		encoder = speex_encoder_init(&speex_nb_mode);
		speex_bits_init(&bits);
		speex_encoder_ctl(encoder, SPEEX_GET_FRAME_SIZE, &frame_size);
	} else {
		speex_encoder_ctl(encoder, SPEEX_RESET_STATE, NULL);
	}
	speex_encoder_ctl(encoder, SPEEX_SET_QUALITY, &quality);
	return 0;
}

/*
 * Encodes size samples of lin from offset (one frame; a shorter read is padded with silence) into
 * one packet written to encoded. Returns the packet's length in bytes, 0 when there is nothing to
 * encode.
 */
JNIEXPORT jint JNICALL Java_com_jd_csp_speexsdk_Speex_encode(JNIEnv *env, jclass cls, jshortArray lin,
		jint offset, jbyteArray encoded, jint size)
{
	spx_int16_t frame[640];
	char packet[254];
	int n, length;

	if (encoder == NULL || size <= 0)
		return 0;
	n = size < frame_size ? size : frame_size;
	memset(frame, 0, sizeof frame);
	(*env)->GetShortArrayRegion(env, lin, offset, n, frame);

	speex_bits_reset(&bits);
	speex_encode_int(encoder, frame, &bits);
	length = speex_bits_write(&bits, packet, sizeof packet);
	(*env)->SetByteArrayRegion(env, encoded, 0, length, (jbyte *) packet);
	return length;
}
