// Stand-in for TuSDK's render source: keeps its targets and the draw tasks queued for it; the
// audio decode cache it clears is not kept here.
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.struct.TuSdkSize;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelesOutput {
    protected SelesFramebuffer mOutputFramebuffer;
    protected TuSdkSize mInputTextureSize;
    protected List<SelesContext.SelesInput> mTargets = new ArrayList<>();
    protected List<Integer> mTargetTextureIndices = new ArrayList<>();
    private final List<Runnable> onDrawTasks = new LinkedList<>();

    public void addTarget(SelesContext.SelesInput target) {
        addTarget(target, 0);
    }

    public void addTarget(SelesContext.SelesInput target, int textureLocation) {
        if (target == null || mTargets.contains(target)) return;
        mTargets.add(target);
        mTargetTextureIndices.add(textureLocation);
    }

    public void removeTarget(SelesContext.SelesInput target) {
        int index = mTargets.indexOf(target);
        if (index < 0) return;
        mTargets.remove(index);
        mTargetTextureIndices.remove(index);
    }

    public void removeAllTargets() {
        mTargets.clear();
        mTargetTextureIndices.clear();
    }

    public SelesContext.SelesInput getTargetToIgnoreForUpdates() {
        return null;
    }

    protected void onDestroy() {
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (onDrawTasks) {
            onDrawTasks.add(runnable);
        }
    }

    protected boolean isOnDrawTasksEmpty() {
        synchronized (onDrawTasks) {
            return onDrawTasks.isEmpty();
        }
    }

    protected void runPendingOnDrawTasks() {
        List<Runnable> tasks;
        synchronized (onDrawTasks) {
            tasks = new ArrayList<>(onDrawTasks);
            onDrawTasks.clear();
        }
        for (Runnable task : tasks) task.run();
    }

    protected void clearAudioDecodeInfoCache() {
    }
}
