/*
 * Fetches member-centre ad groups through the PC info request, prunes and reorders them, and hands
 * the result to a MemberAdGroupCallback. loadGroups sends the request through HttpHelper; the
 * anonymous callback parses the body, edits the parsed list in place and stores it in groups,
 * which getGroups then returns. Request failures and empty bodies deliver null, while a parse that
 * throws BaseException or yields no groups delivers whatever groups held from an earlier load.
 * Task status comes from TaskManager when the response is parsed, so the result reflects the tasks
 * known at that moment.
 */
package app.core;

import android.text.TextUtils;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.Attribute;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberResponse;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import core.Logger;

public class MemberGridModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last list that survived parsing; it is not cleared on failure, so it can be stale or
     * null.
     */
    public List<MemberAdGroup> groups;

    public List<MemberAdGroup> getGroups() {
        return groups;
    }

    public void loadGroups(MemberAdGroupCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1746, new Class[]{MemberAdGroupCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiRequest request = ApiConfig.getInstance().getPcInfoRequest();
        HttpHelper.requestWithCallback(request, new HttpHelper.ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // A single exit for every outcome, so a null callback is tolerated in one place.
            public final void onAdGroupsLoaded(List<MemberAdGroup> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1749, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onAdGroupsLoaded(data);
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 1748, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e("MemberGridModel", "onFailure");
                // A network failure reports null rather than the previously stored groups.
                onAdGroupsLoaded(null);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1747, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is read as a string once; an empty one reports null without touching
                // groups.
                String json = response.body().string();
                if (TextUtils.isEmpty(json)) {
                    onAdGroupsLoaded(null);
                    return;
                }
                try {
                    MemberResponse pcInfoResponse = GsonUtils.parseJson(json, MemberResponse.class);
                    // A null response or an empty data list skips the update and leaves groups
                    // unchanged.
                    if (!(pcInfoResponse == null || pcInfoResponse.getData() == null || pcInfoResponse.getData().isEmpty())) {
                        Iterator<MemberAdGroup> iterator = pcInfoResponse.getData().iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            MemberAdGroup group = iterator.next();
                            if (group == null || group.getItems() == null || group.getItems().isEmpty()) {
                                // Removal goes through the iterator so the response list can be
                                // edited while it is walked.
                                iterator.remove();
                            } else {
                                // A group stays only if it has an item that is not a missing or finished one-off task
                                Iterator<MemberAdItem> itemIterator = group.getItems().iterator();
                                boolean isNoLeavesGroup = true;
                                while (true) {
                                    if (!itemIterator.hasNext()) {
                                        break;
                                    }
                                    MemberAdItem adItem = itemIterator.next();
                                    // Null or attribute-less items never keep a group alive.
                                    if (adItem == null || adItem.getAttribute() == null) {
                                        continue;
                                    }
                                    // Type 5 items are resolved through TaskManager by their
                                    // attribute code.
                                    if (adItem.getAttribute().getType() == 5) {
                                        TaskInfo task = TaskManager.getInstance().getTask(adItem.getAttribute().getCode());
                                        if (task == null || (!task.isDayTask() && task.isCompleted())) {
                                            continue;
                                        }
                                    }
                                    // The first qualifying item settles the question, so the scan
                                    // stops here.
                                    isNoLeavesGroup = false;
                                    break;
                                }
                                if (isNoLeavesGroup) {
                                    iterator.remove();
                                } else if (!(group.getAdapterType() == 3 || group.getAdapterType() == 2)) {
                                    // Only groups of adapter type 2 or 3 are reordered; others
                                    // keep their item order.
                                    continue;
                                } else {
                                    // Move completed or unknown tasks behind the other items
                                    List<Attribute> unCompLeaves = new ArrayList<>();
                                    List<Attribute> compLeaves = new ArrayList<>();
                                    // Picture URL and layout type lists run parallel to the
                                    // attribute lists, so index i on one side always describes the
                                    // same item.
                                    List<String> newPicsUnComp = new ArrayList<>();
                                    List<String> newPicsComp = new ArrayList<>();
                                    List<Integer> typesUnComp = new ArrayList<>();
                                    List<Integer> typesComp = new ArrayList<>();
                                    // The sides differ from the filter above: here any completed
                                    // task goes to the back, day tasks included, along with tasks
                                    // TaskManager does not know. For example, [pending day task D,
                                    // completed day task E, plain P] becomes [D, P, E].
                                    for (MemberAdItem adItem : group.getItems()) {
                                        if (!(adItem == null || adItem.getAttribute() == null)) {
                                            if (adItem.getAttribute().getType() != 5) {
                                                newPicsUnComp.add(adItem.getPicUrl());
                                                typesUnComp.add(Integer.valueOf(adItem.getLayoutType()));
                                                unCompLeaves.add(adItem.getAttribute());
                                            } else {
                                                TaskInfo task = TaskManager.getInstance().getTask(adItem.getAttribute().getCode());
                                                if (task == null) {
                                                    newPicsComp.add(adItem.getPicUrl());
                                                    typesComp.add(Integer.valueOf(adItem.getLayoutType()));
                                                    compLeaves.add(adItem.getAttribute());
                                                } else if (task.isCompleted()) {
                                                    newPicsComp.add(adItem.getPicUrl());
                                                    typesComp.add(Integer.valueOf(adItem.getLayoutType()));
                                                    compLeaves.add(adItem.getAttribute());
                                                } else {
                                                    newPicsUnComp.add(adItem.getPicUrl());
                                                    typesUnComp.add(Integer.valueOf(adItem.getLayoutType()));
                                                    unCompLeaves.add(adItem.getAttribute());
                                                }
                                            }
                                        }
                                    }
                                    // Completed entries are appended after pending ones, and each
                                    // side keeps its own relative order.
                                    if (!compLeaves.isEmpty()) {
                                        unCompLeaves.addAll(compLeaves);
                                        newPicsUnComp.addAll(newPicsComp);
                                        typesUnComp.addAll(typesComp);
                                    }
                                    // The i-th item with an attribute receives the fields of entry
                                    // i of the merged lists.
                                    // For example, items [done task T, plain P] become [P, T].
                                    // Empty or attribute-less items are left in place as they are.
                                    int i = 0;
                                    for (MemberAdItem adItem : group.getItems()) {
                                        if (adItem == null || adItem.getAttribute() == null) {
                                            continue;
                                        }
                                        // The merged lists hold exactly one entry per
                                        // attribute-bearing item, so i stays in range. Only these
                                        // three fields move; every other field of each item object
                                        // stays where it was.
                                        adItem.setAttribute(unCompLeaves.get(i));
                                        adItem.setPicUrl(newPicsUnComp.get(i));
                                        adItem.setLayoutType(typesUnComp.get(i).intValue());
                                        i++;
                                    }
                                }
                            }
                        }
                        // Reached only when data was non-empty; groups can still end up empty if
                        // every group was pruned.
                        groups = pcInfoResponse.getData();
                    }
                } catch (BaseException e) {
                    // A parse error is only logged; the finally block still reports the previous
                    // groups.
                    Logger.e("MemberGridModel", "net:" + e);
                } finally {
                    // Runs on every path through the try, including exceptions other than
                    // BaseException, which propagate only after the callback has been told.
                    onAdGroupsLoaded(groups);
                }
            }
        });
    }
}
