package dralarix.myanmar.audiobooks.m_RSS;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The bound service that holds the player; the screen works it through the binder. */
public class AudioService extends Service {
    private final AudioServiceBinder audioServiceBinder = new AudioServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return audioServiceBinder;
    }
}
