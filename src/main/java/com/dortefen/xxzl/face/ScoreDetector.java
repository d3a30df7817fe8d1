/*
 * Runs a classification model on a bitmap, giving one probability for each entry in
 * ModelInputs.labels, and returns a ScoredItem for each label whose probability is above 0.1.
 */
package com.dortefen.xxzl.face;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

public class ScoreDetector extends DetectorBase<ScoredItem> {

    public ScoreDetector(AssetManager assetManager, String modelFilename, int INPUT_SIZE) throws IOException {
        super(assetManager, modelFilename, INPUT_SIZE, 127.5f, 127.5f);
    }

    @Override
    public List<ScoredItem> detect(Bitmap bitmap) {
        feed(bitmap);
        float[][] labelProbArray = new float[1][ModelInputs.labels.size()];
        interpreter.run(input, labelProbArray);

        // The queue orders by descending score, but 3 is only its initial capacity and not a
        // limit, and the list copied from it follows the queue's internal order, not a fully
        // sorted order.
        final PriorityQueue<ScoredItem> pq =
                new PriorityQueue<>(
                        /* MAX_RESULTS */ 3, new ScoreComparator(this));
        for (int i = 0; i < ModelInputs.labels.size(); ++i) {
            // A label with a probability of exactly 0.1 is left out.
            if (labelProbArray[0][i] > 0.1f) {
                ModelInputs.labels.size();
                pq.add(
                        new ScoredItem(
                                ModelInputs.labels.get(i),
                                labelProbArray[0][i]));
            }
        }
        ArrayList<ScoredItem> scoreList = new ArrayList<>(pq);
        return scoreList;
    }
}
