package norverio.com.biblethoughts;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.rules.ExternalResource;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the server stand-in on a free loopback port, on a copy of its folder, and points
 * URL_Conlfig at it.
 */
public class AppServerRule extends ExternalResource {
    public AppServer server;
    public Path folder;

    @Override
    protected void before() throws Exception {
        folder = Files.createTempDirectory("www");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/www"))) {
            for (Path file : files) {
                Files.copy(file, folder.resolve(file.getFileName()));
            }
        }
        server = new AppServer(0, folder);
        System.setProperty("biblethoughts.base_url", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (10 s at most).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Home's feed list, once its first page has come from the server.
     */
    public static RecyclerView loadedFeed(Activity home) throws Exception {
        final RecyclerView feed = home.findViewById(R.id.recycler_view);
        idleUntil(() -> feed.getAdapter() != null);
        return feed;
    }

    /**
     * The list's row at position, once it is scrolled to and shown.
     */
    public static View row(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
