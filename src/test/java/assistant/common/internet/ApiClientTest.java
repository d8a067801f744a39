package assistant.common.internet;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;

/**
 * How an answer body becomes a callback: errno 0 to onResponse with "res" (or "data" when there is no "res"),
 * another errno to onError2 with the server's message, a body that is not JSON to onError2 as a network failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {

    private final List<String> calls = new ArrayList<>();

    private void answer(String body) {
        ApiClient client = ApiClient.getInstance();
        Observable.just(body).flatMap(client.createRequestFunc()).subscribe(client.createResponseSubscriber(new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                calls.add("ok " + response.getData());
            }

            @Override
            public void onError2(ApiResponse response) {
                calls.add(response.getErrno() + " " + response.getErrMsg());
            }
        }));
    }

    @Test
    public void answersReachTheCallbackByErrno() {
        answer("{\"errno\":0,\"errmsg\":\"\",\"res\":{\"a\":1}}");
        answer("{\"errno\":0,\"data\":[1,2]}");
        answer("{\"errno\":3,\"errmsg\":\"运单不存在\"}");
        answer("<html>502</html>");
        assertEquals("ok {\"a\":1}", calls.get(0));
        assertEquals("ok [1,2]", calls.get(1));
        assertEquals("3 运单不存在", calls.get(2));
        assertEquals(ApiClient.NETWORK_FAIL_CODE + " " + ApiClient.NETWORK_ERROR_MSG, calls.get(3));
    }
}
