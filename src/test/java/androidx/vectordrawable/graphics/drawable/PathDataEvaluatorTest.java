/*
 * Checks that two compatible paths are blended a quarter of the way, and that paths with different
 * commands are refused.
 */
package androidx.vectordrawable.graphics.drawable;

import static androidx.core.graphics.PathParser.createNodesFromPathData;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.core.graphics.PathParser;

import org.junit.Test;

public class PathDataEvaluatorTest {

    @Test
    public void interpolatesCompatiblePathDataAndRefusesOthers() {
        PathDataEvaluator evaluator = new PathDataEvaluator();
        PathParser.PathDataNode[] nodes = evaluator.evaluate(0.25f,
                createNodesFromPathData("M10,10 L10,20"), createNodesFromPathData("M30,30 L30,40"));
        assertEquals('L', nodes[1].mType);
        // The move node: x and y are both 0.75·10 + 0.25·30 = 15.
        assertArrayEquals(new float[] {15, 15}, nodes[0].mParams, 0f);
        // The line node: x = 0.75·10 + 0.25·30 = 15 and y = 0.75·20 + 0.25·40 = 25.
        assertArrayEquals(new float[] {15, 25}, nodes[1].mParams, 0f);
        // A move and a line are different commands, so canMorph fails and evaluate throws.
        assertThrows(IllegalArgumentException.class, () -> evaluator.evaluate(0.5f,
                createNodesFromPathData("M0,0"), createNodesFromPathData("L0,0")));
    }
}
