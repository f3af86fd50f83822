package d.a0.a.a;

import android.animation.TypeEvaluator;

public class c_2 implements TypeEvaluator<d.i.g.c_2[]> {
    public d.i.g.c_2[] a_4;

    @Override
    public d.i.g.c_2[] evaluate(float f, d.i.g.c_2[] pathNodes, d.i.g.c_2[] pathNodes3) {
        if (!c.a.b.b.a.j(pathNodes, pathNodes3)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        } else {
            // The output array is reused between calls and rebuilt only for a different shape, so
            // callers must copy the result to keep it.
            if (!c.a.b.b.a.j(this.a_4, pathNodes)) {
                this.a_4 = c.a.b.b.a.K(pathNodes);
            }
            for (int i = 0; i < pathNodes.length; i++) {
                // Blend every parameter of the node between its start and end values
                d.i.g.c_2 node = this.a_4[i];
                d.i.g.c_2 startNode = pathNodes[i];
                d.i.g.c_2 endNode = pathNodes3[i];
                // The node type is taken from the start node, not blended.
                node.a_4 = startNode.a_4;
                for (int j = 0; j < startNode.b.length; j++) {
                    float startPart = (1.0F - f) * startNode.b[j];
                    // For example, f = 0.25, start 10 and end 30 give 0.75·10 + 0.25·30 = 15.
                    node.b[j] = endNode.b[j] * f + startPart;
                }
            }
            return this.a_4;
        }
    }
}
