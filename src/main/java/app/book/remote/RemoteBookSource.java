/*
 * Singleton BookDataSource that turns each call into an asynchronous form POST of account_id and
 * book_id to the add or delete endpoint. Calls return at once and the result is never reported
 * back; failures only reach the log. Last-read updates and bulk saves reuse save, one request per
 * book.
 */
package app.book.remote;

import com.github.landerix.database.table.BookInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.book.source.BookDataSource;
import app.network.ApiService;
import app.network.NetworkClient;
import endpoints.ApiConstants;
import log.Logger;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shelf on the server: each book saved or read is posted to the account's shelf (the server
 * puts a book posted again at the front); a removed book is deleted from it.
 */
public class RemoteBookSource implements BookDataSource {

    private static final RemoteBookSource INSTANCE = new RemoteBookSource();

    public static RemoteBookSource getInstance() {
        return INSTANCE;
    }

    private RemoteBookSource() {
    }

    @Override
    public void save(BookInfo book, String account) {
        post(ApiConstants.addBookUrl, book, account);
    }

    @Override
    public void remove(BookInfo book, String account) {
        post(ApiConstants.delBookUrl, book, account);
    }

    private void post(String url, BookInfo book, String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account);
        params.put("book_id", book.getBook_id());
        // enqueue runs the request off the calling thread and delivers the callback later, so
        // nothing here blocks the caller.
        NetworkClient.getInstance().createService(ApiService.class)
                .postForm(url, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The body is closed to release the connection; its content is never read.
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failed request is only logged and not retried, so the server shelf can
                        // miss this change.
                        Logger.log("RemoteBookSource", url + " failed: " + t.getMessage());
                    }
                });
    }

    @Override
    public void updateLastRead(BookInfo book, String account) {
        if (book == null) {
            return;
        }
        save(book, account);
    }

    @Override
    public void saveAll(List<? extends BookInfo> books, String account) {
        // Each book is posted on its own, so a list of N books makes N independent requests.
        for (BookInfo book : books) {
            save(book, account);
        }
    }
}
