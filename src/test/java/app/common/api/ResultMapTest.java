package app.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import com.google.android.gms.common.ConnectionResult;

import app.tasks.TaskCompletionSource;

public class ResultMapTest {

    @Test
    public void lastPendingKeyCompletesTheTask() {
        ApiKey<?> key = new ApiKey<>();
        TaskCompletionSource<Map<ApiKey<?>, String>> source = new TaskCompletionSource<>();
        ResultMap results = new ResultMap(Collections.<ApiKey<?>>singletonList(key), source);

        results.putResult(key, new ConnectionResult(ConnectionResult.SUCCESS), "ok");

        assertTrue(source.getTask().isComplete());
        assertEquals("ok", source.getTask().getResult().get(key));
    }
}
