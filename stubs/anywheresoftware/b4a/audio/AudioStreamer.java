// Stand-in for B4A's audio streaming library (written for this project from its caller): records 16 bit PCM
// through android.media.AudioRecord and raises <event>_recordbuffer(buffer() as byte) on the main thread for
// every 100 ms of sound, read without blocking from a Handler loop.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import anywheresoftware.b4a.BA;

public class AudioStreamer {
	private BA ba;
	private String eventName;
	private int sampleRate, channelConfig, bytesPer100ms;
	private AudioRecord record;

	private final Runnable reader = new Runnable() {
		public void run() {
			byte[] buffer = new byte[bytesPer100ms];
			int count = record.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
			BA.handler.postDelayed(this, 100);
			if (count > 0)
				ba.raiseEvent(AudioStreamer.this, eventName + "_recordbuffer", (Object) java.util.Arrays.copyOf(buffer, count));
		}
	};

	public void Initialize(BA ba, String eventName, int sampleRate, boolean mono, int bitsPerSample, int volumeChannel) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.sampleRate = sampleRate;
		channelConfig = mono ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		bytesPer100ms = sampleRate / 10 * (mono ? 1 : 2) * bitsPerSample / 8;
	}

	public void StartRecording() {
		StopRecording();
		int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT), 2 * bytesPer100ms);
		// Recording is always 16 bit PCM here, and bitsPerSample only sizes the 100 ms buffer,
		// whereas B4A's AudioStreamer records at 8 bits when asked to.
		record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, size);
		record.startRecording();
		BA.handler.postDelayed(reader, 100);
	}

	public void StopRecording() {
		BA.handler.removeCallbacks(reader);
		if (record != null) {
			record.stop();
			record.release();
			record = null;
		}
	}
}
