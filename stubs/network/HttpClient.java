// Stand-in for the Tracer upload server behind the SDK's HTTP client (in-process, no network: keeps what it receives, answers with the status set).
package network;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import request.HttpRequest;

public final class HttpClient {
    public final List<HttpRequest> received = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    // When set, a request fails with it, as an unreachable server would.
    public volatile IOException failure;

    public HttpResponse execute(HttpRequest request) throws IOException {
        if (failure != null) throw failure;
        received.add(request);
        byte[] body = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        return new HttpResponse(status, new ResponseBody(new ByteArrayInputStream(body)));
    }
}
