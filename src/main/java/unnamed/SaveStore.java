/*
 * Keeps one MIDP RecordStore per name and routes every public method through runOperation with an
 * operation code. The store is opened on first use and stays open until close. Any exception
 * thrown by the record store is swallowed: runOperation then returns null, and recordCount keeps
 * its previous value.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class SaveStore
{

    public SaveStore( String name )
    {
        recordName = name;
        // Code 99 matches no case, so this call only opens the store, creating it if absent.
        runOperation( 0 , null , 0 , 0 , 99 );
    }

    public final int getRecordCount()
    {
        runOperation( 0 , null , 0 , 0, 0);

        return recordCount;
    }

    public final void addRecord( byte[] data , int offset , int numBytes )
    {
        runOperation( 0 , data , offset , numBytes , 1 );


    }

    public final void setRecord( int index , byte[] newData , int offset , int numBytes )
    {
        runOperation( index , newData , offset , numBytes , 4);
    }

    public final byte[] getRecord( int index )
    {
        // index is passed straight through as the RecordStore record ID.
        return runOperation( index , null , 0 , 0 , 3);
    }

    public final void close()
    {
        runOperation( 0 , null , 0 , 0 , 6 );
    }

    private byte[]  runOperation( int index , byte[] newData , int offset , int numBytes , int op )
    {
        byte[] result;

        result = null;

        try
        {
            // Codes 6 (close) and 7 (close and then delete the store) must not open the store, so
            // they are handled before the lazy open.
            if( op == 7 || op == 6 )
            {
                if( store != null )
                {
                    store.closeRecordStore();
                    store = null;
                }
                if( op == 7 )
                    RecordStore.deleteRecordStore( recordName );
                return null;
            }
            else
            {
                if( store == null )
                    store = RecordStore.openRecordStore( recordName , true );

                switch( op )
                {
                    // Code 0 only refreshes recordCount; getRecordCount reads the field after the
                    // call.
                    case 0:     recordCount = store.getNumRecords();
                                break;

                    case 1:     store.addRecord( newData , offset , numBytes );
                                break;

                    case 2:     store.deleteRecord( index );
                                break;

                    case 3:     result = store.getRecord( index );
                                break;

                    case 4:     store.setRecord( index , newData , offset , numBytes );
                                break;
                }
            }
        }
        catch( Exception e )
        {
            result = null;
        }

        return result;
    }

    private RecordStore store;

    private String recordName;
    private int recordCount;
}
