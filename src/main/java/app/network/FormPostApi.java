package app.network;

import ac.d_2;
import ac.e_2;
import ac.o_2;
import ac.y_2;

import java.util.Map;

import retrofit2.Call;

/**
 * The url is given in full on each call rather than fixed per method.
 */
public interface FormPostApi {

    @o_2
    @e_2
    Call<Object> postFormCall(@y_2 String url, @d_2 Map<String, Object> params);

}
