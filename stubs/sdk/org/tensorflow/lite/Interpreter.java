// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite, not served): the face
// liveness models can't run here; outputs stay as the caller allocated them (all zero).
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public class Interpreter {
    public Interpreter(ByteBuffer model) {
    }

    public void run(Object input, Object output) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    }
}
