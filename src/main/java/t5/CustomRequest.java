package t5;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/** A form POST of the given fields whose reply is read as text. */
public class CustomRequest extends StringRequest {

    private final Map<String, String> params;

    public CustomRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    /**
     * Volley reads these to encode the POST body as form fields. The map is used as given, not
     * copied.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
