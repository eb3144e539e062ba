package socket;

import com.neovisionaries.ws.client.WebSocketAdapter;

/**
 * A websocket listener that ignores every event its subclass does not override.
 */
public class SocketAdapter extends WebSocketAdapter {
}
