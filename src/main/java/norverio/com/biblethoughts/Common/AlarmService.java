/*
 * Posts a notification each time the service is started, and tapping it opens the Home activity.
 * The service does nothing else, and it cannot be bound.
 */
package norverio.com.biblethoughts.Common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import norverio.com.biblethoughts.Activities.Home;
import norverio.com.biblethoughts.R;

public class AlarmService extends Service {

    /**
     * START_NOT_STICKY keeps the system from recreating the service after it is killed, so it is
     * not restarted just to post the notification again.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        generarNotificacion();
        return START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void generarNotificacion(){
        Intent resultIntent = new Intent(getApplicationContext(), Home.class);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.bible_thoughts_logo)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText("hai");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every notification
        // and updates it with the current intent's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        // A fixed id means each new notification replaces the one already shown instead of adding
        // another.
        int mNotificationId = 1;
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId,mBuilder.build());
    }
}
