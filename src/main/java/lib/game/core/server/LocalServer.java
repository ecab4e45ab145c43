/*
 * NanoHTTPD server bound to the loopback address that answers each request with the asset file at
 * the request's path.
 */
package lib.game.core.server;

import android.content.Context;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the app's assets over HTTP on 127.0.0.1, so that the game page loads from a local origin.
 */
public class LocalServer extends NanoHTTPD {
    public final Context context;

    public LocalServer(Context context, int port) {
        super("127.0.0.1", port);
        this.context = context;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Drops the leading slash of the URI, so a request for /js/game.js opens the asset
        // js/game.js.
        String path = session.getUri().substring(1);
        try {
            // The response is chunked because the asset's length isn't known before reading. The
            // MIME type comes from the file's extension.
            return newChunkedResponse(Response.Status.OK, getMimeTypeForFile(path), context.getAssets().open(path));
        } catch (IOException e) {
            // Any path that can't be opened as an asset becomes a plain-text 404 naming that path.
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + path);
        }
    }
}
