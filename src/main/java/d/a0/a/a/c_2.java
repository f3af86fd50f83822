package d.a0.a.a;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;

public class c_2 implements TypeEvaluator<PathParser.PathDataNode[]> {
    public PathParser.PathDataNode[] a_4;

    @Override
    public PathParser.PathDataNode[] evaluate(float f, PathParser.PathDataNode[] pathNodes, PathParser.PathDataNode[] pathNodes3) {
        if (!PathParser.canMorph(pathNodes, pathNodes3)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        } else {
            // The output array is reused between calls and rebuilt only for a different shape, so
            // callers must copy the result to keep it.
            if (!PathParser.canMorph(this.a_4, pathNodes)) {
                this.a_4 = PathParser.deepCopyNodes(pathNodes);
            }
            for (int i = 0; i < pathNodes.length; i++) {
                // Blend every parameter of the node between its start and end values
                PathParser.PathDataNode node = this.a_4[i];
                PathParser.PathDataNode startNode = pathNodes[i];
                PathParser.PathDataNode endNode = pathNodes3[i];
                // The node type is taken from the start node, not blended.
                node.mType = startNode.mType;
                for (int j = 0; j < startNode.mParams.length; j++) {
                    float startPart = (1.0F - f) * startNode.mParams[j];
                    // For example, f = 0.25, start 10 and end 30 give 0.75·10 + 0.25·30 = 15.
                    node.mParams[j] = endNode.mParams[j] * f + startPart;
                }
            }
            return this.a_4;
        }
    }
}
