package com.norsabex.android.msky.bean;

/**
 * One flown route of the route map: from one city to another (three-letter codes). A route and its
 * way back are the same segment, so both directions count together.
 */
public class RouteSegment
{
    private final String fromCity;
    private final String toCity;

    public RouteSegment(String fromCity, String toCity)
    {
        this.fromCity = fromCity;
        this.toCity = toCity;
    }

    public String getFromCity()
    {
        return fromCity;
    }

    public String getToCity()
    {
        return toCity;
    }

    private String low()
    {
        return fromCity.compareTo(toCity) <= 0 ? fromCity : toCity;
    }

    private String high()
    {
        return fromCity.compareTo(toCity) <= 0 ? toCity : fromCity;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RouteSegment))
        {
            return false;
        }
        RouteSegment other = (RouteSegment) o;
        return low().equals(other.low()) && high().equals(other.high());
    }

    @Override
    public int hashCode()
    {
        return low().hashCode() * 31 + high().hashCode();
    }
}
