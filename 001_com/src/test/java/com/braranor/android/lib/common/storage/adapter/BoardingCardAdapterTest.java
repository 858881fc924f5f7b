package com.braranor.android.lib.common.storage.adapter;

import static org.junit.Assert.assertArrayEquals;

import com.braranor.android.lib.common.s2c.ByteArrayOutputStreamSerializable;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A boarding pass written out and read back by the storage's serializer keeps its code's bytes. */
@RunWith(RobolectricTestRunner.class)
public class BoardingCardAdapterTest {

    @Test
    public void aBoardingPassKeepsItsCodeThroughSerialization() throws Exception {
        ByteArrayOutputStreamSerializable code = new ByteArrayOutputStreamSerializable();
        code.write(new byte[]{1, 2, 3, 4});
        S2cShowCkiInfoNewNew.BoardingPassBean pass = new S2cShowCkiInfoNewNew.BoardingPassBean();
        pass.setBdPassCode(code);

        S2cShowCkiInfoNewNew.BoardingPassBean read = (S2cShowCkiInfoNewNew.BoardingPassBean)
                BoardingCardAdapter.toObject(BoardingCardAdapter.toByteArray(pass));

        assertArrayEquals(new byte[]{1, 2, 3, 4}, read.getBdPassCode().toByteArray());
    }
}
