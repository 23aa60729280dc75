/*
 * Fetches one page of column entries from the small-theater collection endpoint and reports the
 * outcome to a PageLoader callback. loadPage sends the request, and the Producer turns the HTTP
 * body into ColumnData. The ResponseCallback then forwards the list. Only the error path passes
 * false as the second onResult argument. Success passes true even when no items arrived, with a
 * null list. Each method first asks the patch proxy whether a replacement handles the call, and
 * returns early if one does.
 */
package app.core;

import com.ralredor.newlive.minitheater.entity.ColumnData;
import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.ralredor.tvcore.net.json.ResponseJson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ColumnPageLoader implements PageDataSource {
  public static ChangeQuickRedirect changeQuickRedirect;
  public PageLoader callback;

  public ColumnPageLoader(PageLoader callback) {
    this.callback = callback;
  }

  @Override
  public void loadPage(int page) {
    // When the proxy reports the call as supported, a patched implementation has already run, so
    // the normal request is skipped.
    if(PatchProxy.proxy(new Object[]{new Integer(page)},this, changeQuickRedirect,false,2210,new Class[]{int.class},Void.TYPE).isSupported){
      return;
    }
    // The page size is fixed at 20; page 3 yields the query "?page=3&pageSize=20".
    HttpHelper.requestWithType(ApiConfig.getInstance().smallTheaterCollection("?page=" + page + "&pageSize=20"), new ResponseCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onError(Exception e) {
        if(PatchProxy.proxy(new Object[]{e},this, changeQuickRedirect,false,2211,new Class[]{Exception.class},Void.TYPE).isSupported){
          return;
        }
        // The callback may be null, so each delivery is guarded.
        if(callback != null) {
          // A failed request reports a null list and false.
          callback.onResult(null, false);
        }
      }

      @Override
      public void onSuccess(Object entity) {
        if(PatchProxy.proxy(new Object[]{entity},this, changeQuickRedirect,false,2212,new Class[]{Object.class},Void.TYPE).isSupported){
          return;
        }
        // A null or non-ColumnData entity still counts as a successful request, so it reports true
        // with a null list, the same as an empty page.
        if(entity != null && entity instanceof ColumnData) {
          List<ColumnInfo> columnInfoList = ((ColumnData) entity).getList();
          if(columnInfoList != null && !columnInfoList.isEmpty()){
            if(callback != null) {
              callback.onResult(columnInfoList, true);
            }
          } else {
            if(callback != null) {
              callback.onResult(null, true);
            }
          }

        } else {
          if(callback != null) {
            callback.onResult(null, true);
          }
        }
      }
    }, new Producer<ColumnData>() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public ColumnData produce(HttpResponse response) throws ResponseParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response},this, changeQuickRedirect,false,2213,new Class[]{HttpResponse.class},ColumnData.class);
        if(result.isSupported){
          // The patched producer's result is returned as-is without parsing.
          return (ColumnData) result.result;
        }
        if(response == null) {
          throw new ResponseParseException("response null");
        }
        try {
          ResponseJson responseJson = GsonUtils.parseJson(response.getBody().getString(), ResponseJson.class);
          // A nonzero error code fails the parse; this exception is caught below and rewrapped
          // with an "exception:" message.
          if (responseJson.getErrcode() != 0) {
            throw new ResponseParseException("error code :" + responseJson.getErrcode());
          }
          // Empty data is treated as no content rather than an error, so null is returned.
          if (StringUtils.isEmpty(responseJson.getData())) {
            return null;
          }
          return GsonUtils.parseJson(responseJson.getData(), ColumnData.class);
        } catch (Throwable th) {
          throw new ResponseParseException("exception:" + th.getMessage());
        }
      }
    });
  }
}
