/*
 * Keeps an app-wide map of task records keyed by task code and offers network calls that fill and
 * update it. loadTasks merges every returned record into the map, while completeTask and
 * refreshTask overwrite single entries from their responses. doTask chains two requests: it asks
 * the server to perform the task and, on errCode 0, calls refreshTask, reporting success only when
 * the refreshed record differs from the stored one. The lookup methods read the same map, so their
 * results depend on which requests have already completed.
 */
package app.core;

import android.text.TextUtils;

import com.ralredor.newlive.task.entity.CompleteTaskInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.newlive.task.entity.TaskInfoResponse;
import com.ralredor.tvcore.epg.model.BaseJson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import core.Logger;

/**
 * 任务管理器
 */
public class TaskManager {

    /**
     * Created eagerly when the class loads; the field is public and non-final, so getInstance
     * returns whatever it currently holds.
     */
    public static TaskManager instance = new TaskManager();

    /**
     * Keyed by TaskInfo code; entries are only added or overwritten, never removed, so records
     * from earlier loads stay after later ones.
     */
    public HashMap<String,TaskInfo> tasks = new HashMap<>();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * Returns null both when the map is empty and when no entry has the key "OnlineTv".
     */
    public TaskInfo getOnlineTvTask() {
        if (tasks!=null && !tasks.isEmpty()) {
            return tasks.get("OnlineTv");
        }

        return null;
    }

    public HashMap<String, TaskInfo> getTasks() {
        return tasks;
    }

    public TaskInfo getTask(String taskType) {
        return tasks == null ? null : tasks.get(taskType);
    }

    /**
     * Returns the first watch task whose chaTag, parsed as a JSON list of strings, holds a tag
     * that appears in channelName next to a comma. Example: channelName "A,B" with tag "B" matches
     * through ",B", but channelName "B" alone has no comma and matches nothing. HashMap iteration
     * order decides which task wins when several match.
     */
    public TaskInfo findWatchTask(String channelName) {
        if (tasks == null || tasks.isEmpty() || TextUtils.isEmpty(channelName)) {
            return null;
        }

        // Any exception from parsing or matching is swallowed, and the method then returns null as
        // if nothing matched.
        try {
            for (TaskInfo taskInfo : tasks.values()) {
                if(taskInfo!=null && taskInfo.isWatchTask() && !TextUtils.isEmpty(taskInfo.getChaTag())) {
                    List<String> tags = GsonUtils.parseList(taskInfo.getChaTag(),String.class);
                    if(tags!=null && !tags.isEmpty()) {
                        for (String tag : tags) {
                            if(!TextUtils.isEmpty(tag) && (channelName.contains("," + tag) || channelName.contains(tag + ","))) {
                                return taskInfo;
                            }
                        }
                    }
                }
            }
        } catch (Exception e){

        }
        return null;
    }

    /**
     * The callback gets onEmpty on network failure, on an empty body, or when the map ends up
     * empty; otherwise onLoaded receives the shared map itself, not only the newly returned
     * records.
     */
    public void loadTasks(String taskGroupId,TaskMapCallback callback) {
        NetworkClient.requestWithCallback(ApiConfig.getInstance().getTasksRequest(taskGroupId), new NetworkClient.ResponseCallback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                Logger.e("TaskManager","onFailure");
                dispatchTasks(null);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                String jsonString = response.getBody().getString();
                if (TextUtils.isEmpty(jsonString)) {
                    dispatchTasks(null);
                } else {
                    try {
                        TaskInfoResponse responseBean = GsonUtils.parseJson(jsonString, TaskInfoResponse.class);
                        if(responseBean!=null && responseBean.getData()!=null && !responseBean.getData().isEmpty()) {
                            for (TaskInfo taskInfo : responseBean.getData()) {
                                if(taskInfo!=null && !TextUtils.isEmpty(taskInfo.getCode())) {
                                    // Records without a code are skipped; a later record with the
                                    // same code replaces an earlier one.
                                    tasks.put(taskInfo.getCode(),taskInfo);
                                }
                            }
                        }

                    } catch (BaseException e) {
                        Logger.e("TaskManager","net:" + e);
                    } finally {
                        // Runs after a parse failure too, so a map still holding records from an
                        // earlier load is reported through onLoaded.
                        dispatchTasks(tasks);
                    }
                }

            }

            // Both branches check the callback for null, so a null callback simply drops the
            // result.
            public final void dispatchTasks(HashMap<String,TaskInfo> map) {
                if (map==null || map.isEmpty()) {
                    if(callback!=null) {
                        callback.onEmpty();
                    }
                } else {
                    if(callback!=null) {
                        callback.onLoaded(map);
                    }
                }
            }
        });
    }

    /**
     * code and comType are joined into the query text as given, without encoding. onResult is
     * called only when errCode is 0 and data is present; every other outcome, including network
     * failure and an empty body, calls onError.
     */
    public void completeTask(String code,TaskInfoCallback callback,int comType) {
        NetworkClient.requestWithCallback(ApiConfig.getInstance().completeTask("code=" + code +"&comType=" + comType), new NetworkClient.ResponseCallback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                Logger.e("TaskManager","onFailure");
                notifyError();
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                String jsonString = response.getBody().getString();
                if (TextUtils.isEmpty(jsonString)) {
                    notifyError();
                } else {
                    try {
                        CompleteTaskInfo info = GsonUtils.parseJson(jsonString, CompleteTaskInfo.class);
                        if(info!=null && info.getErrCode()==0 && info.getData()!=null) {
                            Logger.i("TaskManager","completeTask success");
                            if (tasks!=null) {
                                // The key comes from the returned record's own code, not from the
                                // code argument.
                                tasks.put(info.getData().getCode(),info.getData());
                            }
                            notifyResult(info.getData());
                        } else {
                            notifyError();
                        }
                    } catch (BaseException e) {
                        notifyError();
                        Logger.e("TaskManager","completeTask:" + e);
                    }
                }

            }

            public final void notifyError() {
                if(callback!=null) {
                    callback.onError();
                }
            }

            public final void notifyResult(TaskInfo taskInfo) {
                if(callback!=null) {
                    callback.onResult(taskInfo);
                }
            }
        });
    }

    /**
     * Sends the code through the same request builder that loadTasks uses for a group id. The
     * listener gets onTaskUpdate when the record changed and onComplete otherwise, including
     * network failure and an empty body.
     */
    public void refreshTask(String code,TaskListener listener) {
        NetworkClient.requestWithCallback(ApiConfig.getInstance().getTasksRequest("code=" + code), new NetworkClient.ResponseCallback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if(listener!=null) {
                    listener.onComplete();
                }
                Logger.e("TaskManager","onFailure");
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                String jsonString = response.getBody().getString();
                if (TextUtils.isEmpty(jsonString)) {
                    if(listener!=null) {
                        listener.onComplete();
                    }
                    return;
                }
                try {
                    TaskInfoResponse responseBean = GsonUtils.parseJson(jsonString, TaskInfoResponse.class);
                    if(responseBean!=null && responseBean.getData()!=null && !responseBean.getData().isEmpty()) {
                        // Only the first returned record is used.
                        TaskInfo taskInfo = responseBean.getData().get(0);
                        if(taskInfo==null) {
                            // Returning here calls neither onTaskUpdate nor onComplete for a null
                            // first record.
                            return;
                        }
                        TaskInfo originTaskInfo = tasks.get(code);
                        // No stored record, or a change in done status, daily completion count or
                        // daily maximum, counts as an update; other fields changing alone do not.
                        // Example: stored dayCompCount 2 and returned 3 triggers onTaskUpdate.
                        if(originTaskInfo==null || originTaskInfo.getDoneStatus()!=taskInfo.getDoneStatus() || originTaskInfo.getDayCompCount()!=taskInfo.getDayCompCount()
                                || originTaskInfo.getDayDoCountMax()!=taskInfo.getDayDoCountMax()) {
                            // Stored under the code argument, replacing the entry loadTasks placed
                            // under the same code.
                            tasks.put(code,taskInfo);
                            if(listener!=null) {
                                listener.onTaskUpdate(taskInfo);
                                // The early return keeps onComplete from also firing after
                                // onTaskUpdate; with a null listener the map is still updated.
                                return;
                            }
                        }
                    }

                } catch (BaseException e) {
                    Logger.e("TaskManager","net:" + e);
                }
                // Reached when nothing changed, the response had no records, or parsing failed.
                if(listener!=null) {
                    listener.onComplete();
                }

            }
        });
    }

    /**
     * Reports success only after the server returns errCode 0 and a follow-up refresh shows the
     * task record changed.
     */
    public void doTask(String code,DoTaskCallback resultCallback) {
        NetworkClient.requestWithCallback(ApiConfig.getInstance().getCoin("code=" + code), new NetworkClient.ResponseCallback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                Logger.e("TaskManager","onFailure");
                notifyFailure();
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                String jsonString = response.getBody().getString();
                if (TextUtils.isEmpty(jsonString)) {
                    notifyFailure();
                } else {
                    try {
                        BaseJson responseBean = GsonUtils.parseJson(jsonString,BaseJson.class);
                        if(responseBean!=null && responseBean.getErrCode()==0) {
                            // The refresh decides the outcome: onTaskUpdate means the tracked
                            // fields moved, while onComplete, from no change or a failed refresh,
                            // is reported as failure. Example: errCode 0 but dayCompCount still 2
                            // before and after gives onFailure.
                            refreshTask(code, new TaskListener() {
                                @Override
                                public void onTaskUpdate(TaskInfo taskInfo) {
                                    notifySuccess();
                                }

                                @Override
                                public void onComplete() {
                                    notifyFailure();
                                }
                            });

                        } else {
                            notifyFailure();
                        }
                    } catch (BaseException e) {
                        notifyFailure();
                        Logger.e("TaskManager","net:" + e);
                    }
                }

            }

            public final void notifySuccess() {
                if (resultCallback!=null) {
                    resultCallback.onSuccess();
                }
            }

            public final void notifyFailure() {
                if (resultCallback!=null) {
                    resultCallback.onFailure();
                }
            }
        });
    }

    /**
     * Same lookup as getOnlineTvTask but for the key "TvDailyActive".
     */
    public TaskInfo getTvDailyActiveTask() {
        if (tasks!=null && !tasks.isEmpty()) {
            return tasks.get("TvDailyActive");
        }

        return null;
    }
}
