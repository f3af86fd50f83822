/*
 * Interpolates path data between two compatible node arrays for animation. The blended result is
 * written into one cached array that is reused across calls, so each returned value is overwritten
 * by the next evaluate call.
 */
package androidx.vectordrawable.graphics.drawable;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;

public class PathDataEvaluator implements TypeEvaluator<PathParser.PathDataNode[]> {
    public PathParser.PathDataNode[] nodeArray;

    @Override
    public PathParser.PathDataNode[] evaluate(float f, PathParser.PathDataNode[] startNodes, PathParser.PathDataNode[] endNodes) {
        if (!PathParser.canMorph(startNodes, endNodes)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        } else {
            // The cache is rebuilt only when it stops matching the shape of startNodes, so steady
            // animation frames allocate nothing.
            if (!PathParser.canMorph(this.nodeArray, startNodes)) {
                this.nodeArray = PathParser.deepCopyNodes(startNodes);
            }
            for (int i = 0; i < startNodes.length; i++) {
                // Blend every parameter of the node between its start and end values
                PathParser.PathDataNode node = this.nodeArray[i];
                PathParser.PathDataNode startNode = startNodes[i];
                PathParser.PathDataNode endNode = endNodes[i];
                node.mType = startNode.mType;
                for (int j = 0; j < startNode.mParams.length; j++) {
                    // This is a linear blend: with f 0.25, start 10 and end 30, the parameter
                    // becomes 0.75*10 + 0.25*30 = 15.
                    float startPart = (1.0F - f) * startNode.mParams[j];
                    node.mParams[j] = endNode.mParams[j] * f + startPart;
                }
            }
            return this.nodeArray;
        }
    }
}
