/*
 * Builds two filled side shapes that frame a run of seats: configure collects edge positions from
 * a cabin traversal, and buildPath turns the first and last of them into a strip left of the cabin
 * (side 1) or right of it (side 2). The strip's vertical span runs from the top of the first
 * collected row to the bottom of the last. Each row is measured at column 0 through
 * SeatRectCalculator, against its cabin's compact symbol rect. configure must run before
 * buildPath: until it yields two or more positions, hasSeats is false and buildPath returns null.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集最左seat和最右seat，后续依据布局情况，合并绘制画
 *
 */
public class CabinHighlightCalculator{
    private List<SeatPositionDesc> seatPositions = new ArrayList<SeatPositionDesc>();

    private CabinLayout cabinLayout;
    private SeatRectCalculator rectHelper;
    private EdgeLineCollector edgeCollector;

    private boolean hasCabinCodes = false;
    private List<String> cabinCodes;

    private static volatile CabinHighlightCalculator instance=null;

    private CabinHighlightCalculator(Context context){
        this.cabinLayout=CabinLayout.getInstance(context);
        this.rectHelper=SeatRectCalculator.getInstance(context);
    }

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built instance visible to
     * other threads. Only the first caller's context is used to fetch CabinLayout and
     * SeatRectCalculator, and later contexts are ignored.
     */
    public static CabinHighlightCalculator getInstance(Context context){
        if (instance==null){
            synchronized (CabinHighlightCalculator.class){
                if (instance==null){
                    instance=new CabinHighlightCalculator(context);
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param width_side 1=左侧 2=右侧
     * @return
     */
    private Rect getHighlightRect(int width_side){
        Rect result = null;

        if (hasSeats()) {
            SeatPositionDesc head = seatPositions.get(0);
            SeatPositionDesc tail = seatPositions.get(seatPositions.size() - 1);

            Rect headCabinRect = cabinLayout.getSymbolRect(head.getCabinKey(),true);
            Rect tailCabinRect = cabinLayout.getSymbolRect(tail.getCabinKey(),true);

            // Copies are moved to column 0, so each row is measured at its start without changing
            // the stored positions.
            SeatPositionDesc head2 = toLineStart(head);
            SeatPositionDesc tail2 = toLineStart(tail);
            Rect headRect = rectHelper.getSeatRect(head2, headCabinRect);
            Rect tailRect = rectHelper.getSeatRect(tail2, tailCabinRect);
            int y=headRect.top;
            // Despite its name, width holds the vertical span: the tail row's bottom minus the
            // head row's top (head top 100, tail top 400 with height 50 gives 350). height holds
            // the gap left of the head cabin's symbol rect, and the two go to makeRect as its
            // third and fourth arguments in that order.
            int width=tailRect.height()+tailRect.top-headRect.top;
            int height=headCabinRect.left;
            // Side 2 starts just past the cabin, at the cabin width plus its left offset (600 + 40
            // gives 640); any other side value starts at x 0.
            result = CanvasUtils.makeRect(width_side==2?cabinLayout.getCabinWidthPx(true)+headCabinRect.left:0,y,height,width);
        }
        return result;
    }

    private SeatPositionDesc toLineStart(SeatPositionDesc head){
        SeatPositionDesc head2=head.copy();
        head2.setColumn(0);
        return head2;
    }

    public void configure(List<String> dingdingGroupCodes, List<String> cabinCodes){
        this.cabinCodes = cabinCodes;
        hasCabinCodes = isNonEmpty(cabinCodes);
        traverseCabins(dingdingGroupCodes, cabinCodes);
    }

    private void traverseCabins(
            final List<String> dingdingGroupCodes,
             List<String> cabinMajorCodes
    ) {
        // A fresh collector is built on each call, so a repeated configure replaces seatPositions
        // rather than adding to them. The traversal walks the group codes, while the collector is
        // given the cabin codes.
        edgeCollector = new EdgeLineCollector(cabinMajorCodes);
        CabinDataTraversal.getInstance().traverse(dingdingGroupCodes,edgeCollector);
        seatPositions = edgeCollector.getLines();
    }

    /**
     * Traces a closed outline whose outer top corner is cut by a slant. Side 1 goes from the outer
     * edge's side point to the top right, then bottom right and bottom left; side 2 starts at the
     * top left and slants down to the side point on the right edge. Returns null with fewer than
     * two positions, or for a side other than 1 or 2, because seatAt then yields null.
     */
    public Path buildPath(int width_side){
        Path path = null;
        if (hasSeats()){
            Path newPath = new Path();
            Rect rect = getHighlightRect(width_side);
            SeatPositionDesc seat = seatAt(width_side);
            if (seat!=null){
                CoordinatePoint left_bottom = getCornerPoint(rect,3);
                CoordinatePoint right_bottom = getCornerPoint(rect,4);
                CoordinatePoint point_first,point_second;
                if (width_side==1){
                    point_first=getSidePoint(width_side);
                    point_second=getCornerPoint(rect, 2);
                }else{
                    point_first = getCornerPoint(rect, 1);
                    point_second=getSidePoint(width_side);
                }
                newPath.moveTo(point_first.getX(),point_first.getY());
                newPath.lineTo(point_second.getX(), point_second.getY());
                newPath.lineTo(right_bottom.getX(),right_bottom.getY());
                newPath.lineTo(left_bottom.getX(),left_bottom.getY());
                newPath.close();
                path = newPath;
            }
        }
        return path;
    }

    /**
     * Recomputes the strip rect and lowers the outer edge by 60% of the strip's horizontal width;
     * a 40 px strip from top 100 gives y 124. Side 1 uses x 0, side 2 the strip's right edge, and
     * other side values leave (-1, -1).
     */
    private CoordinatePoint getSidePoint(int width_side) {
        float x = -1;
        float y = -1;
        Rect rect = getHighlightRect(width_side);
        float offset = rect.width() * 0.6f;
        if (width_side == 1) {
            x = 0;
            y = rect.top + offset;
        } else if (width_side == 2) {
            x = rect.left + rect.width();
            y = rect.top + offset;
        }
        return new CoordinatePoint(x, y);
    }

    // tag: 1=左上 2=右上 3=左下 4=右下
    private CoordinatePoint getCornerPoint(Rect rect,int tag){
        float x = -1;
        float y = -1;

        if (rect==null){
            return null;
        }

        switch (tag){
            case 1:
                x=rect.left; y=rect.top;
                break;
            case 2:
                x=rect.right; y=rect.top;
                break;
            case 3:
                x=rect.left; y=rect.bottom;
                break;
            case 4:
                x=rect.right; y=rect.bottom;
                break;
        }
        return new CoordinatePoint(x,y);
    }

    /**
     * 判断是第一个或者最后一个座位
     *
     * @param width_side 1 判断左侧 2 判断右侧
     * @return the seat position desc
     */
    private SeatPositionDesc seatAt(int width_side){
        SeatPositionDesc seat = null;
        // Yields null for a null or empty list, or for a side other than 1 or 2; buildPath then
        // skips drawing.
        if (seatPositions!=null&&!seatPositions.isEmpty()) {
            SeatPositionDesc SeatPositionDesc;
            if (width_side == 1) {
                SeatPositionDesc = seatPositions.get(0);
                seat = SeatPositionDesc;
            } else if (width_side == 2) {
                SeatPositionDesc = seatPositions.get(seatPositions.size() - 1);
                seat = SeatPositionDesc;
            }
        }
        return seat;
    }

    /**
     * Needs at least two positions because the strip spans from the first to the last, so a single
     * position gives false.
     */
    public boolean hasSeats(){
        return seatPositions!=null && seatPositions.size()>=2;
    }

    private boolean isNonEmpty(List<String> cabinCodes) {
        return cabinCodes!=null&&!cabinCodes.isEmpty();
    }
}
