/*
 * CRC-16 (polynomial 0x8005, bit-reflected as 0xA001, starting at 0) over the bytes given to
 * update; value holds the running checksum.
 */
package ixvedex;

public class CRC16
{
    public int value = 0;

    public void update(byte b)
    {
        value ^= (b & 0xff);
        for (int i = 0; i < 8; i++)
        {
            if ((value & 1) != 0)
                value = (value >>> 1) ^ 0xA001;
            else
                value = value >>> 1;
        }
    }
}
